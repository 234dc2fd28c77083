/*
 * Stores its init arguments and forwards each Pay to PaymentInterface.paymentBySms. The call
 * passes the stored appKey as the channel id, the charge index, the stored agentId as the cp id,
 * and the price.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Payments.PaymentInterface;

public class PaymentSms extends PaymentPayImp {
	private Context mContext = null;
	private String mChannelId = null;
	private String mCpId = null;
	private PaymentInnerCb mCb = null;
	
	@Override
	public boolean initPay(Context appContent, String agentId, String appKey,
			PaymentInnerCb cb) {
		
		mContext = appContent;
		mChannelId = appKey;
		mCpId = agentId;
		mCb = cb;
		
		return true;
	}

	@Override
	public void Pay(Context appContent,String chargeInfo, String price, String chargeIndex, String... reserves) {
		// Uses mContext from initPay rather than appContent and casts it to an Activity;
		// chargeInfo and reserves are not passed on.
		PaymentInterface.getInstance((Activity)mContext, mCb).paymentBySms(mChannelId, chargeIndex, mCpId, price);
	}

	@Override
	public void doStart() {
		
	}

	@Override
	public void doStop() {
		
	}

	@Override
	public void doDestroy() {
		
	}

	@Override
	public void Final() {
		
	}


	
	
}
