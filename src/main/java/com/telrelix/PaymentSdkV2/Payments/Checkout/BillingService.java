/*
 * Sends check, purchase and restore requests to MarketBillingService under the app's package name,
 * and passes each answer on to ResponseHandler by the request's method. Requests need a context
 * from setContext; after unbind, every request returns false without sending.
 */
package com.telrelix.PaymentSdkV2.Payments.Checkout;

import android.content.Context;

import com.android.vending.billing.MarketBillingService;

/**
 * Sends requests to the Market billing service; its answers go through ResponseHandler.
 */
public class BillingService implements MarketBillingService.ResponseListener {

	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		return send(MarketBillingService.CHECK_BILLING_SUPPORTED, null);
	}

	/** false when the request could not be sent (no context, or unbound). */
	public boolean requestPurchase(String productId, String developerPayload) {
		return send(MarketBillingService.REQUEST_PURCHASE, productId);
	}

	public boolean restoreTransactions() {
		return send(MarketBillingService.RESTORE_TRANSACTIONS, null);
	}

	public void unbind() {
		mContext = null;
	}

	private boolean send(String method, String productId) {
		if (mContext == null)
			return false;
		// true means only that the request was handed over; the outcome comes through onResponse.
		MarketBillingService.sendBillingRequest(mContext.getPackageName(), method, productId, this);
		return true;
	}

	@Override
	public void onResponse(String method, String productId, int responseCode) {
		// A check is reduced to whether the code is RESULT_OK; any method other than check or
		// purchase is treated as a restore answer.
		if (MarketBillingService.CHECK_BILLING_SUPPORTED.equals(method))
			ResponseHandler.checkBillingSupportedResponse(responseCode == MarketBillingService.RESULT_OK);
		else if (MarketBillingService.REQUEST_PURCHASE.equals(method))
			ResponseHandler.purchaseResponse(productId, responseCode);
		else
			ResponseHandler.restoreTransactionsResponse(responseCode);
	}
}
