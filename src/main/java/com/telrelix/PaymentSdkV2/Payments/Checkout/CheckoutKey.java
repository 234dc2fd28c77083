/*
 * Process-wide holder of one key string, made on the first GetInstance; SetKey replaces the key.
 */
package com.telrelix.PaymentSdkV2.Payments.Checkout;

/**
 * The application's billing key, given with each init and charge.
 */
public class CheckoutKey {

	private static CheckoutKey mInstance = null;
	private String mKey;

	public static CheckoutKey GetInstance() {
		if (mInstance == null)
			mInstance = new CheckoutKey();
		return mInstance;
	}

	public void SetKey(String key) {
		mKey = key;
	}
}
