/*
 * Initializes the game-center SDK once per process, when the application starts. It reads the app
 * id and key out of a resource file bundled with the classes and registers them as an offline
 * game. Each getter reopens and rereads the whole file.
 */
package com.telrelix.PaymentSdkV2.Payments.MI;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;

import java.io.IOException;
import java.io.InputStream;

public class PaymentInitMI extends Application {
	public static MiAppInfo appInfo;
	private static Activity mActivity = null;
	public static String appID="";

	/**
	 * Loads assets/key.chg through the class loader and sizes one read by available(). It returns
	 * the text between "appId=" and "appkey". For example, "appId=123appkey=456append" yields
	 * "123".
	 */
	public static String getappid() {
		String str = "";
		// 由类加载器加载
		InputStream is;

		is = PaymentJoy.class.getClassLoader().getResourceAsStream(
				"assets/key.chg");

		byte[] buffer;
		try {
			buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			String content = new String(buffer);
			Log.e("读取信息", content);

			int index1 = content.indexOf("appId=");
			int index2 = content.indexOf("appkey");
			str = content.substring(index1 + 6, index2);
			Log.e("appid ==> ", str);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return str;

	}

	/**
	 * Returns the text between "appkey=" and "append". With the same example content it yields
	 * "456", so "appkey=" must come before "append".
	 */
	public static String getappkey() {
		String str = "";
		// 由类加载器加载
		InputStream is;

		is = PaymentJoy.class.getClassLoader().getResourceAsStream(
				"assets/key.chg");

		byte[] buffer;
		try {
			buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			String content = new String(buffer);

			int index1 = content.indexOf("appkey=");
			int index2 = content.indexOf("append");
			str = content.substring(index1 + 7, index2);
			Log.e("appkey ==> ", str);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return str;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		appInfo = new MiAppInfo();
		appID=getappid();
		appInfo.setAppId(appID);
		Log.e("appID ==> ", appID);
		appInfo.setAppKey(getappkey());
		appInfo.setAppType(MiGameType.offline);
		MiCommplatform.Init(this, appInfo);
	}
}
