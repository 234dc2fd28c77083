// Stand-in for Snail's mobile SDK: login answers sLoginCode (0, success, unless a test sets it); a payment
// answers on the main looper with cancel (-2002), or success (0) when a test sets sPay.
package com.snailgame.mobilesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.snailgame.mobilesdk.entry.SnailBuyInfo;

public class SnailCommplatform {

	public static boolean sPay = false;
	public static int sLoginCode = 0;
	private static SnailCommplatform instance;
	private Handler handler = new Handler(Looper.getMainLooper());

	public static SnailCommplatform getInstance() {
		if (instance == null) {
			instance = new SnailCommplatform();
		}
		return instance;
	}

	public void snailLogin(Activity activity, final OnLoginProcessListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.finishLoginProcess(sLoginCode);
			}
		});
	}

	public int snailUniPay(SnailBuyInfo info, Activity activity, final OnPayProcessListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.finishPayProcess(sPay ? 0 : -2002);
			}
		});
		return 0;
	}

	public void snailOnPause() {
	}

	public void snailOnResume() {
	}
}
