// Stand-in for China Unicom's billing loader (com.unicom.dcLoader): only the SDK set-up the Application classes call.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	private static Utils instance;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, int mode) {
	}
}
