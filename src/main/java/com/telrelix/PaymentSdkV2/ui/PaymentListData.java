/*
 * Immutable row filled by PaymentUiDataAdapter.getValidpayment. It holds the point id, the channel
 * key from the point's payment map, that map's value and the channel's display name.
 * PaymentViewAdapt shows only the display name.
 */
package com.telrelix.PaymentSdkV2.ui;

/**
 * One channel offered for a charge point: the point, the channel name, the channel's charge
 * info for that point and the name shown in the list.
 */
public class PaymentListData {

	private String mChgpt;
	private String mPaymentType;
	private String mPaymentPrice;
	private String mPaymentName;

	public PaymentListData(String chgpt, String paymentType, String paymentPrice, String paymentName) {
		mChgpt = chgpt;
		mPaymentType = paymentType;
		mPaymentPrice = paymentPrice;
		mPaymentName = paymentName;
	}

	public String getmChgpt() {
		return mChgpt;
	}

	public String getmPaymentType() {
		return mPaymentType;
	}

	public String getmPaymentPrice() {
		return mPaymentPrice;
	}

	public String getmPaymentName() {
		return mPaymentName;
	}
}
