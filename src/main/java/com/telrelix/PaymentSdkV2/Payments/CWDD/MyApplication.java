/*
 * Creates one DDPay instance when the process starts and shares it through static accessors, so
 * every activity pays through the same SDK object. onCreate also registers the MyCallBackForUI
 * singleton as the SDK callback. setCurrentActivity and setDDPayCallBack dereference that
 * instance, so they rely on onCreate having run first.
 */
package com.telrelix.PaymentSdkV2.Payments.CWDD;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.ddpay.sdk.pay.android.DDPay;
import com.ddpay.sdk.pay.android.DDPayCallBack;

/**
 * MyApplication
 *
 */
// Application可以让所有 Activity共享数据。生命周期与app一样
@SuppressLint("HandlerLeak")
public class MyApplication extends Application {

	private static DDPay main;
	private static Activity mainActivity;

	/**
	 * 获取当前Activity
	 * @return
	 */
	public static Activity getCurrentActivity() {
		return mainActivity;
	}
	
	/**
	 * 获取main
	 * 
	 * @return
	 */
	public static DDPay getMain() {
		return main;
	}

	/**
	 * 设置当前Activity
	 * @param activity
	 */
	public static void setCurrentActivity(Activity activity) {
		// The activity goes to the SDK before it is stored, so getCurrentActivity and the SDK's
		// game context always refer to the same activity.
		main.setGameContext(activity);
		MyApplication.mainActivity = activity;
	}

	/**
	 * 设置回调方法
	 */
	public static void setDDPayCallBack(DDPayCallBack _DDPayCallBack){

		main.setDDPayCallBack(_DDPayCallBack);
	}

	/**
	 * 退出
	 */
	@SuppressLint("NewApi")
	public void exitapp(){
		main.quit();
		Log.e("AAAAA", "bbbbbb");
	}
	@Override
	public void onCreate() {
		// 调用单机支付功能时，应一直使用此实例
		main = DDPay.getInstance(this);
		main.setDDPayCallBack(MyCallBackForUI.getInstance());
		
	}

}
