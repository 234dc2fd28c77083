// Stand-in for Kuyou's single-player platform SDK: no account service, so there is never a current user.
package com.kuyou.platform.ui.api;

import android.content.Context;

import com.kuyou.platform.core.api.interfaces.DynamicParamsProvider;

public class KYPlatformForSingle {

	public static void init(Context context, OnPlatformEventListener listener, DynamicParamsProvider provider) {
	}

	public static void enterGameByGuest() {
	}

	public static void sendEnterGameStatics() {
	}

	public static Object getCurrentUser() {
		return null;
	}
}
