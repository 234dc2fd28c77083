// Stand-in for Fortumo's payment Activity: makePayment answers on the main looper with a failed payment,
// or a successful one (1 credit) when a test sets sPay.
package com.fortumo.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class PaymentActivity extends Activity {

	public static boolean sPay = false;

	protected void makePayment(PaymentRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (sPay) {
					onPaymentSuccess(new PaymentResponse("1"));
				} else {
					onPaymentFailed(new PaymentResponse("0"));
				}
			}
		});
	}

	protected abstract void onPaymentSuccess(PaymentResponse response);

	protected abstract void onPaymentCanceled(PaymentResponse response);

	protected abstract void onPaymentPending(PaymentResponse response);

	protected abstract void onPaymentFailed(PaymentResponse response);
}
