// Stand-in for Tencent WebNet's SMS billing. The real SDK answers through a handler that the project never
// registers, so sending reaches no one here either: the charge is never confirmed.
package com.tencent.webnet;

public class WebNetInterface {

	public static PreSMSReturn PreSMSBillingPoint(int billingPoint) {
		return new PreSMSReturn();
	}

	public static void SMSBillingPoint(int billingPoint, String content) {
	}
}
