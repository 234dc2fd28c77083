// Stand-in for DDPay's SDK: a first SMS payment answers on the main looper with cmd "1" and status "1" (failed),
// or "0" (paid) when a test sets sPay.
package com.ddpay.sdk.pay.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ddpay.sdk.pay.logic.PayLogicMain;
import com.ddpay.sdk.pay.model.OrderData;

public class DDPay {

	public static boolean sPay = false;
	private static DDPay instance;
	private DDPayCallBack callBack;

	public static DDPay getInstance(Context context) {
		if (instance == null) {
			instance = new DDPay();
		}
		return instance;
	}

	public void setDDPayCallBack(DDPayCallBack callBack) {
		this.callBack = callBack;
	}

	public void setGameContext(Activity activity) {
		PayLogicMain.getInstance().setGamecontext(activity);
	}

	public void quit() {
	}

	public void smsFirstPay(OrderData order, String screenMode) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.smsPayBack("1", sPay ? "0" : "1", "", null);
			}
		});
	}
}
