// Stand-in for Fortumo's SDK entry: payment broadcasts are not sent by the stand-in.
package com.fortumo.android;

import android.content.Context;

public class Fortumo {

	public static void enablePaymentBroadcast(Context context, String permission) {
	}
}
