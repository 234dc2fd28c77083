// Stand-in for Baidu Duoku's single-player SDK: init reports "finished" (function_code 5001) on the main looper.
package com.duoku.platform.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {

	private static DKPlatform instance;

	public static DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, Object gameInfo,
			Object extra, final IDKSDKCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onResponse("{\"function_code\":5001}");
			}
		});
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
	}
}
