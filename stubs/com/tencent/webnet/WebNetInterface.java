// Stand-in for Tencent WebNet's SMS billing: after its SMS it answers the handler that the caller hands it, on the
// main looper, with arg1 0 (failed), or 1 (sent) when a test sets sPay.
package com.tencent.webnet;

import android.os.Handler;

public class WebNetInterface {

	public static boolean sPay = false;
	private static Handler handler;

	public static void SetHandler(Handler h) {
		handler = h;
	}

	public static PreSMSReturn PreSMSBillingPoint(int billingPoint) {
		return new PreSMSReturn();
	}

	public static void SMSBillingPoint(int billingPoint, String content) {
		handler.obtainMessage(0, sPay ? 1 : 0, 0).sendToTarget();
	}
}
