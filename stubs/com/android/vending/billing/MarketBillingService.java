// Stand-in for the Google Play (Market) in-app billing service v2 that Payments.Checkout talks
// to. That service no longer exists: billing is answered "not supported" and a purchase
// "cancelled", asynchronously on the main looper; a test sets sPay to make both succeed.
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class MarketBillingService {

	public static final String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
	public static final String REQUEST_PURCHASE = "REQUEST_PURCHASE";
	public static final String RESTORE_TRANSACTIONS = "RESTORE_TRANSACTIONS";

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	public static boolean sPay = false;

	public interface ResponseListener {
		void onResponse(String method, String productId, int responseCode);
	}

	public static void sendBillingRequest(String packageName, final String method, final String productId,
			final ResponseListener listener) {
		final int code = sPay ? RESULT_OK
				: REQUEST_PURCHASE.equals(method) ? RESULT_USER_CANCELED : RESULT_BILLING_UNAVAILABLE;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResponse(method, productId, code);
			}
		});
	}
}
