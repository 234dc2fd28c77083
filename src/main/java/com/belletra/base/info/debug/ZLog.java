/*
 * Forwards a tagged message to Android's debug-level log unchanged.
 */
package com.belletra.base.info.debug;

import android.util.Log;

/**
 * Tagged debug log. The engine's and the pay library's ZLog write through this one.
 */
public class ZLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
