/*
 * initPay only stores its arguments and returns true. When chargeIndex is not null, Pay posts a
 * task to the UI thread of the Activity stored by initPay, and that task records chargeIndex in
 * chargePoint. No payment is started and mCb is never called.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class PaymentCTOut extends PaymentPayImp {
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
	public void Pay(Context appContent,String chargeInfo, final String price, final String chargeIndex, final String... reserves) {
		
		// The Activity used here is mContext from initPay, not the appContent passed to Pay, so
		// initPay must have stored an Activity or the cast fails.
		if (chargeIndex != null) {

			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {

					chargePoint = chargeIndex;
					price.split(",");
					
					
				}
			});
		} else {
			// A null chargeIndex is only logged as an error; the callback is not notified.
			Log.e(TAG, "chargeIndex is null");

		}
			
			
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
