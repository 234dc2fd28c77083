/*
 * Car upgrade screen. It shows the chosen car's image, its speed, acceleration and control before
 * and after adding STRENG_ADD, and the gold price. streng checks and deducts the money, then marks
 * the car as upgraded in PlayerInfo, saves and redraws. Once the car is upgraded, the button is
 * disabled and the price hidden. back returns to car selection, opening a new selection screen
 * unless this one was reached from there.
 */
package com.belletra.jsbc.view2d.streng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Car;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 车辆强化：强化后速度、加速、操控各加2格，用金币。
 * extras: "from"（从选车界面来时为"selectcar"），"index" 车的编号
 */
public class CarStreng extends BaseActivity {
	// 强化增加的属性格数
	public static final int STRENG_ADD = 2;

	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_streng);
		// Uses the player's current car when the intent has no index extra.
		mIndex = getIntent().getIntExtra("index", PlayerInfo.getInstance().CAR_ID);
		Car car = Init.ALL_CAR.get(mIndex);
		findViewById(R.id.streng_car).setBackgroundResource(car.getImg());
		// Attributes are cut to whole numbers before the +2 is shown, so 7.8 displays as 7 -> 9.
		int speed = (int) car.getMax_speed();
		int acc = (int) car.getAcceleration();
		int control = (int) car.getControl();
		((TextView) findViewById(R.id.streng_speed)).setText(getString(R.string.streng_speed, speed, speed
				+ STRENG_ADD));
		((TextView) findViewById(R.id.streng_acc)).setText(getString(R.string.streng_acc, acc, acc + STRENG_ADD));
		((TextView) findViewById(R.id.streng_control)).setText(getString(R.string.streng_control, control,
				control + STRENG_ADD));
		((TextView) findViewById(R.id.streng_price)).setText(getString(R.string.tools_cost, car.getEnhanceGold()));
		updateView();
	}

	private void updateView() {
		View button = findViewById(R.id.streng_button);
		if (Util.checkStreng(mIndex)) {
			button.setBackgroundResource(R.drawable.select_car_strenged);
			button.setEnabled(false);
			findViewById(R.id.streng_price).setVisibility(View.INVISIBLE);
		} else {
			button.setBackgroundResource(R.drawable.car_streng);
		}
	}

	public void streng(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		PlayerInfo.Info info = PlayerInfo.getInstance();
		int price = Init.ALL_CAR.get(mIndex).getEnhanceGold();
		// When the money is short, nothing is charged and the dialog is shown instead.
		if (info.getMoney() < price) {
			NavigatorUtil.showGoldNotEnoughDialog(this);
			return;
		}
		// The money is lowered in memory here; strengSuccess then sets the flag and saves both.
		info.setMoney(info.getMoney() - price);
		strengSuccess();
	}

	private void strengSuccess() {
		PlayerInfo.getInstance().setCarStreng(mIndex, true);
		Init.save(this);
		Toast.makeText(this, "强化成功！", Toast.LENGTH_SHORT).show();
		updateView();
	}

	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		// 选车界面还在，直接返回；从比赛结束来时打开选车界面
		if (!"selectcar".equals(getIntent().getStringExtra("from"))) {
			Intent intent = new Intent(getApplicationContext(), SelectCar.class);
			intent.putExtra("from", "streng");
			intent.putExtra("fromChallengeRace", getIntent().getBooleanExtra("fromChallengeRace", false));
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
