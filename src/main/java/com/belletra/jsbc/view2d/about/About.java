/*
 * A screen that shows the about layout; the back button and the system back key share one path,
 * which plays the click sound, sets the music flag and closes the screen.
 */
package com.belletra.jsbc.view2d.about;

import android.os.Bundle;
import android.view.View;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;

/**
 * 关于界面
 */
public class About extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_about);
	}

	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// 回到仍在后台的主界面，背景音乐不停
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
