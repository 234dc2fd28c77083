/*
 * Lazily created singleton whose getPaycb always returns PaymentConfig's instance as the
 * PaymentInnerCb, so results from such activities reach the SDK's config.
 */
package com.telrelix.PaymentSdkV2.Payments;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * Gives channel activities that are started without a callback (Fortumo) the SDK's result
 * target.
 */
public class PaycbHolder {

	private static PaycbHolder mInstance = null;

	public static PaycbHolder getInstance() {
		if (mInstance == null)
			mInstance = new PaycbHolder();
		return mInstance;
	}

	public PaymentInnerCb getPaycb() {
		return PaymentConfig.getInstance();
	}
}
