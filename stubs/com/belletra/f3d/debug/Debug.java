// Stand-in for the engine's (f3d) debug asserts and profiling.
package com.belletra.f3d.debug;

import java.util.HashMap;

import android.os.SystemClock;
import android.util.Log;

import com.belletra.f3d.config.Config3D;

public class Debug {
	private static final String TAG = "debug";
	private static final HashMap<String, Long> sProfiling = new HashMap<String, Long>();

	public static void assertNotNull(Object object) {
		assertTrue(object != null);
	}

	/** Throws while Config3D.debug is on; otherwise the failure is only logged. */
	public static void assertTrue(boolean condition) {
		if (condition)
			return;
		if (Config3D.debug)
			throw new AssertionError("assert failed");
		Log.e(TAG, "assert failed", new Throwable());
	}

	public static synchronized void startProfiling(String name) {
		sProfiling.put(name, SystemClock.uptimeMillis());
	}

	public static synchronized void endProfiling(String name) {
		Long start = sProfiling.remove(name);
		if (start != null)
			WLog.d(name + " took " + (SystemClock.uptimeMillis() - start) + " ms");
	}
}
