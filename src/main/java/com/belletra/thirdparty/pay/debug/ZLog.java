/*
 * Forwards the pay library's debug messages to the base logger's d, with tag and message
 * unchanged.
 */
package com.belletra.thirdparty.pay.debug;

/**
 * The pay library's log, written through com.belletra.base.info.debug.ZLog.
 */
public class ZLog {
	public static void d2(String tag, String msg) {
		com.belletra.base.info.debug.ZLog.d(tag, msg);
	}
}
