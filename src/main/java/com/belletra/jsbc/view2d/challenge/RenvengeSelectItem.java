/*
 * A screen for picking items before a challenge race. It refreshes the item display on each resume
 * and can open the store. From here it either starts a PK race through Handler3D or goes back to
 * car selection.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.NavigatorUtil;

/**
 * 挑战(复仇)赛前选择道具，然后与对手比赛
 */
public class RenvengeSelectItem extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renvenge_select_item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume also picks up items bought in the store once the player returns
		// here.
		TasksAndTools.showItems(this);
	}

	public void store(View view) {
		NavigatorUtil.goToStore(this);
	}

	public void start(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		finish();
		// The PK setup is built from PlayerInfo at this moment, so the items and the car chosen by
		// then are the ones raced.
		Handler3D.entryGame(this, GameData.create(RaceDescriptor.RaceMode.PK));
	}

	// 选车界面已关闭，返回时带上挑战参数重新打开
	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		// The extras this screen was opened with are passed back, and from marks the return as a
		// challenge.
		intent.putExtras(getIntent().getExtras());
		intent.putExtra("from", "challenge");
		startActivity(intent);
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
