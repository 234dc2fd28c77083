// Stand-in for the engine's (f3d) utilities: the main-thread handler of the running race.
package com.belletra.f3d.util;

import android.os.Handler;

public class WooUtils {
	/** Set by the race screen while a race runs, null otherwise. */
	public static Handler mainThreadHandler;
}
