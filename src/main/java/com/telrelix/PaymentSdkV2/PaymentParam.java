/*
 * Immutable wrapper of the charge point number; startCharge turns it into a string key for the
 * config maps.
 */
package com.telrelix.PaymentSdkV2;

/**
 * The charge point to pay, as numbered in the payment config (1..11 in this game).
 */
public class PaymentParam {

	private int mChargePointIndex;

	public PaymentParam(int chargePointIndex) {
		mChargePointIndex = chargePointIndex;
	}

	public int getChargePointIndex() {
		return mChargePointIndex;
	}
}
