/*
 * The game's callback for a charge result; the array holds the channel's params in
 * PaymentInnerCb's order.
 */
package com.telrelix.PaymentSdkV2;

/**
 * Result of one charge. iPaySuccess 1 means paid; any other code means not paid.
 */
public interface PaymentCb {
	public abstract void PaymentResult(int iPaySuccess, String[] sPayIndexArray);
}
