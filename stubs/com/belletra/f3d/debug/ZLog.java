// Stand-in for the engine's (f3d) tagged log; the same log as com.belletra.base.info.debug.ZLog.
package com.belletra.f3d.debug;

public class ZLog {
	public static void d(String tag, String msg) {
		com.belletra.base.info.debug.ZLog.d(tag, msg);
	}
}
