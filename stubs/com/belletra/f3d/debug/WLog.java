// Stand-in for the engine's (f3d) fixed-tag log.
package com.belletra.f3d.debug;

public class WLog {
	private static final String TAG = "woo";

	public static void d(String msg) {
		ZLog.d(TAG, msg);
	}
}
