/*
 * Static relay between BillingService and the single CheckoutPurchaseObserver. Every method is
 * synchronized on the class, so registering and relaying never overlap. The observer's methods run
 * while the class lock is held, but they only post to the UI thread.
 */
package com.telrelix.PaymentSdkV2.Payments.Checkout;

/**
 * Passes the billing service's answers to the registered observer; answers that come while none
 * is registered are dropped.
 */
public class ResponseHandler {

	private static CheckoutPurchaseObserver sPurchaseObserver = null;

	public static synchronized void register(CheckoutPurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(CheckoutPurchaseObserver observer) {
		sPurchaseObserver = null;
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.onBillingSupported(supported);
	}

	static synchronized void purchaseResponse(String productId, int responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.onRequestPurchaseResponse(productId, responseCode);
	}

	static synchronized void restoreTransactionsResponse(int responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.onRestoreTransactionsResponse(responseCode);
	}
}
