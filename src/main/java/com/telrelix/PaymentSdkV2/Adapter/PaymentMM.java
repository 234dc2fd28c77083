/*
 * Adapts the Purchase SDK to PaymentInnerCb through IAPListener and IAPHandler. initPay gives
 * IAPListener the callback, sets the app id and the first comma-separated part of appkey on
 * Purchase, and initialises Purchase with a new listener. Pay runs on the UI thread and hands the
 * listener the charge index, reserves[1] and the callback. It then orders the item named by
 * reserves[0].
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Payments.MM.IAPHandler;
import com.telrelix.PaymentSdkV2.Payments.MM.IAPListener;

import mm.purchasesdk.Purchase;

public class PaymentMM extends PaymentPayImp{
	private String m_appid;
	private String m_appkey;
	private Context mContext;
	private ProgressDialog dialog;
	private PaymentInnerCb mCb;
	private Purchase purchase;
	private IAPHandler iapHandler;
	/**
	 * Null until initPay has set things up; Pay checks it to decide whether Purchase must be
	 * initialised before ordering.
	 */
	private IAPListener iapListener;
	
	
	
	
	@Override
	public boolean initPay(Context appContent, String appid, String appkey ,
			PaymentInnerCb cb) {
		// When appContent is null nothing is set up but ret still becomes true; only a Throwable
		// inside the try makes initPay return false.
		boolean ret = false;
		try {
			
			if (appContent != null ) {
				this.mContext = appContent;
				this.mCb = cb;
				IAPListener.mCb = mCb;
				this.m_appid = appid;
				this.m_appkey = appkey;

				// A null appkey throws here, so initPay returns false; only str[0] is used, so
				// "key1,x" sets the app info with "key1".
				String[] str = m_appkey.split(",");
				iapHandler = new IAPHandler(mContext);
				iapListener = new IAPListener(mContext, iapHandler,mCb);
				purchase = Purchase.getInstance();

				// A failure in setAppInfo is only printed, and init still runs with the listener.
				try {
					purchase.setAppInfo(m_appid, str[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}

				purchase.init(mContext, iapListener);
				Log.e("PaymentMM", "初始化成功");
				
			}else{
				Log.e("MM", "mContext或mCb为空！无法计费");
			}
			
			ret = true;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void Pay(final Context appContent,String cpid, final String gameInfo, final String chargeIndex, final String... reserves) {
		
		((Activity) appContent).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no listener, a new one is built, the SDK is initialised with it and the order
				// waits two seconds on a timer.
				// With an existing listener, the order goes out at once.
				if (iapListener == null) {
					Log.e("iapListener", "iapListener is null");
					iapHandler = new IAPHandler(appContent);
					iapListener = new IAPListener(appContent, iapHandler,mCb);
					purchase = Purchase.getInstance();
					purchase.init(appContent, iapListener);
					
					// 等待监听器就绪后再下单
					new CountDownTimer(2000, 1000) {
						
						@Override
						public void onTick(long millisUntilFinished) {
							
						}
						
						@Override
						public void onFinish() {
							Log.e("1111", "2222");
							// Runs about 2000 ms after the timer starts, on the thread that
							// created it, which is the UI thread here; onTick does nothing at each
							// 1000 ms tick.
							iapListener.setChargeIndex(chargeIndex, reserves[1],mCb);
							purchase.order(appContent, reserves[0], iapListener);
						}
					}.start();
					

				} else {
					iapListener.setChargeIndex(chargeIndex, reserves[1],mCb);
					purchase.order(appContent, reserves[0], iapListener);
					
				}
				
				// These log lines run right after the branch, so in the first case they appear
				// before the delayed order is placed.
				Log.e("chargeIndex", chargeIndex);
				Log.e("reserves1", reserves[1]);
				Log.e("reserves0", reserves[0]);
			}
		});

	}

	

	/**
	 * The lifecycle hooks here only log; none of them calls the Purchase SDK.
	 */
	public void doStart() {
		Log.e("PaymentMMsmsActivity", "onResume ==>");
	}

	public void doStop() {
		Log.e("PaymentMMsmsActivity", "onPause ==>");
	}
	
	
	@Override
	public void Final() {

	}



	@Override
	public void doDestroy() {
		Log.e("PaymentMMsmsActivity", "onDestroy ==>");
	}
}
