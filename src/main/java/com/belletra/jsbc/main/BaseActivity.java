/*
 * A base class that sends every lifecycle callback to ActivityShare and manages the shared
 * background music. Music pauses in onPause unless Init.DontPauseBGMusic is set, and it starts or
 * resumes when the window regains focus. At that point the flag is cleared again, so it skips at
 * most one pause. Payment results clear the buy flag and then report success or cancellation to
 * Fee.
 */
package com.belletra.jsbc.main;

import android.os.Bundle;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.framework.PaymentActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.thirdparty.pay.Fee;

/**
 * BaseActivity主要处理各个Activity同一的方法，目前主要是各Activity公共父类
 */
public abstract class BaseActivity extends PaymentActivity {
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The first focus gain starts the 2D track. After that, focus gains resume the
			// existing player instead of starting it again.
			if (!AudioPlayer.getSingleton().hasCreated()) {
				ActivityShare.playBGMusic2D();
			} else {
				AudioPlayer.getSingleton().start();
			}
			// 重置不暂停背景音乐的标记
			Init.DontPauseBGMusic = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityShare.onCreate(this);
		
		// MainActivity.instance must already be set before any subclass is created, or this throws
		// NullPointerException.
		MainActivity.instance.setCurActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityShare.onDestroy(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityShare.onPause(this);

		// 未设置不暂停标记时暂停背景音乐
		if (!Init.DontPauseBGMusic) {
			AudioPlayer.getSingleton().pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityShare.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityShare.onStop(this);
	}

	@Override
	public void PaymentResult(int payState, String[] data) {

		MainActivity.setShowBuy(false);

		// Only payState 1 counts as success; every other value is handled as a cancel.
		if (1 == payState) {
			Fee.getSingleton().PayOK();
		} else {
			Fee.getSingleton().PayCancel();
		}
	}
	
}
