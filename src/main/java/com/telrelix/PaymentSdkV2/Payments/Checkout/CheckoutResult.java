/*
 * Callback for checkout outcomes; CheckoutPurchaseObserver delivers it on the UI thread with an
 * empty countrycode.
 */
package com.telrelix.PaymentSdkV2.Payments.Checkout;

/**
 * result: 1 ok, 2 failed, 32 init ok, 8 not supported, 4 user cancel, 16 already bought,
 * 128 restore ok, 64 restore failed (exData = error code).
 */
public interface CheckoutResult {
	void operatorResult(int result, String countrycode, String index, String exData);
}
