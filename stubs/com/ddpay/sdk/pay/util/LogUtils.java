// Stand-in for DDPay's SDK logging helper: writes to the device log.
package com.ddpay.sdk.pay.util;

import android.util.Log;

public class LogUtils {

	public static void s(String msg) {
		Log.d("DDPay", msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
