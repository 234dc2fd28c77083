/*
 * A help screen activity that shows the help layout; leaving by the on-screen back button or the
 * hardware back key plays the button sound and keeps the background music running.
 */
package com.belletra.jsbc.view2d.help;

import android.os.Bundle;
import android.view.View;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;

/**
 * 帮助界面：操作、道具与玩法说明
 */
public class Help extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// 回到仍在后台的主界面，背景音乐不停
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		// The hardware key goes through back so that both exits behave the same way; back does not
		// use its view argument.
		back(null);
	}
}
