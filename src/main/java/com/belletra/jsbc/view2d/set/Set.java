/*
 * Settings screen that shows and toggles the sound switch and the control mode held in PlayerInfo.
 * updateView redraws both buttons from the player state. Each toggle changes that state, saves it
 * through Init.save, and redraws. Leaving sets the Init.DontPauseBGMusic flag before finishing.
 */
package com.belletra.jsbc.view2d.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 设置界面：声音开关与操作模式(0 重力，1 触屏)
 */
public class Set extends BaseActivity {
	private ImageButton mVoice;
	private ImageButton mControl;
	private TextView mControlText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		mVoice = (ImageButton) findViewById(R.id.set_voice);
		mControl = (ImageButton) findViewById(R.id.set_control);
		mControlText = (TextView) findViewById(R.id.set_control_text);
		updateView();
	}

	private void updateView() {
		mVoice.setImageResource(PlayerInfo.getInstance().isVoiceEnable ? R.drawable.main_voice_on
				: R.drawable.main_voice_off);
		if (PlayerInfo.getInstance().OperationMode == 0) {
			mControl.setImageResource(R.drawable.game_gravity);
			mControlText.setText(R.string.set_control_gravity);
		} else {
			mControl.setImageResource(R.drawable.game_touch);
			mControlText.setText(R.string.set_control_touch);
		}
	}

	// 与主界面的声音按钮相同
	public void voice(View view) {
		// Passes this screen's button to MainActivity.instance.mainVoice, so MainActivity.instance
		// must be non-null while this screen is open.
		MainActivity.instance.mainVoice(mVoice);
	}

	public void control(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// Flips between 0 and 1; any other stored value becomes 1 only if it was 0, otherwise 0.
		PlayerInfo.getInstance().OperationMode = PlayerInfo.getInstance().OperationMode == 0 ? 1 : 0;
		// The new mode is saved first, then the button and label are redrawn from it.
		Init.save(this);
		updateView();
	}

	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
