/*
 * ResponseHandler calls the package-private methods, and each maps a billing answer to a
 * CheckoutResult code. The code is then posted to the registered callback on the activity's UI
 * thread. registerCb must run before any answer arrives; a post that runs with no callback
 * registered is dropped.
 */
package com.telrelix.PaymentSdkV2.Payments.Checkout;

import android.app.Activity;
import android.os.Handler;

import com.android.vending.billing.MarketBillingService;

/**
 * Turns the billing service's answers into CheckoutResult codes, on the activity's UI thread.
 */
public class CheckoutPurchaseObserver {

	private Activity mActivity;
	private CheckoutResult mCb;

	public CheckoutPurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
	}

	public void registerCb(CheckoutResult cb) {
		mCb = cb;
	}

	void onBillingSupported(boolean supported) {
		// Supported maps to 32 and unsupported to 8, with empty index and exData.
		post(supported ? 32 : 8, "", "");
	}

	void onRequestPurchaseResponse(String productId, int responseCode) {
		// OK gives 1 and user cancel gives 4; any other code gives 2 with that code as exData, so
		// response code 5 is passed as exData "5".
		if (responseCode == MarketBillingService.RESULT_OK)
			post(1, productId, "");
		else if (responseCode == MarketBillingService.RESULT_USER_CANCELED)
			post(4, productId, "");
		else
			post(2, productId, "" + responseCode);
	}

	void onRestoreTransactionsResponse(int responseCode) {
		if (responseCode == MarketBillingService.RESULT_OK)
			post(128, "", "");
		else
			post(64, "", "" + responseCode);
	}

	private void post(final int result, final String index, final String exData) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// mCb is read when the runnable runs, so a callback swapped in before then gets
				// the result; countrycode is always empty.
				if (mCb != null)
					mCb.operatorResult(result, "", index, exData);
			}
		});
	}
}
