/*
 * Initializes the KYPlatformForSingle SDK and the dcLoader Utils SDK when the application starts.
 * getCurProcessName finds this process's name, so that the platform SDK and its native library are
 * set up only in the main process, whose name equals the package name. Utils.initSDK runs in every
 * process.
 */
package com.telrelix.PaymentSdkV2.Payments.kugou;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kuyou.platform.core.api.interfaces.DynamicParamsProvider;
import com.kuyou.platform.ui.api.KYPlatformForSingle;
import com.kuyou.platform.ui.api.OnPlatformEventListener;
import com.unicom.dcLoader.Utils;

public class kugouApplication extends Application {

	/**
	 * Matches this process's pid against the running processes and returns an empty string when
	 * none matches, which onCreate treats as not the main process.
	 */
	String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}

	@Override
	public void onCreate() {

		super.onCreate();

		if (getCurProcessName(getApplicationContext()).equals(
				getApplicationContext().getPackageName())) {
			System.loadLibrary("megjb");
			// The provider returns null or 0 for every value, and the listener below ignores all
			// events.
			final DynamicParamsProvider paramProvider = new DynamicParamsProvider() {

				@Override
				public String getRoleName() {
					return null;
				}

				@Override
				public int getServerId() {
					return 0;
				}

				@Override
				public String getExtension1() {
					return null;
				}

				@Override
				public String getExtension2() {
					return null;
				}

				@Override
				public String createNewOrderId() {
					return null;
				}
			};
			OnPlatformEventListener platformListener = new OnPlatformEventListener() {
				@Override
				public void onEventOccur(int eventCode, Bundle bundle) {
				}
			};
			KYPlatformForSingle.init(this, platformListener, paramProvider);
		}
		Utils.getInstances().initSDK(getApplicationContext(), 0);
	}

}
