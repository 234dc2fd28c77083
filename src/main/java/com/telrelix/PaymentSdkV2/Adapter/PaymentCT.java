/*
 * initPay only stores its arguments and returns true. Pay and the lifecycle methods have empty
 * bodies, so this adapter starts no payment and sends nothing to the callback.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class PaymentCT extends PaymentPayImp {
	private Context mContext = null;
	private String mChannelId = null;
	private String mCpId = null;
	private PaymentInnerCb mCb = null;
	private String TAG = "PaymentCT";
	private String payAlias = "";
	public static String smsdec = "";
	private ArrayList<String> cbParam;
	String chargePoint = "";
	String smsprice = "";
	
	/**
	 * Only stores the arguments: appKey becomes the channel id and agentId the cp id. Always
	 * returns true.
	 */
	@Override
	public boolean initPay(Context appContent, String agentId, String appKey,
			PaymentInnerCb cb) {
		mContext = appContent;
		mChannelId = appKey;
		mCpId = agentId;
		mCb = cb;
		
		return true;
	}

	/**
	 * The parameters sit in the same positions as in the other adapters' Pay, even though some are
	 * named differently, for example chargeInfo, price and chargeIndex here against cpid, gameInfo
	 * and billingIndex in PaymentCMG.
	 */
	@Override
	public void Pay(Context appContent,String chargeInfo, final String price, final String chargeIndex, final String... reserves) {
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
