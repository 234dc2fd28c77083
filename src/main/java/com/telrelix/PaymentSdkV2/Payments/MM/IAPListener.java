/*
 * Receives callbacks from the mm purchase SDK. Only onBillingFinish acts: it turns the status code
 * into a four-item list and reports it through the PaymentConfig singleton, not through mCb, which
 * is only checked and logged when null. setChargeIndex must run before billing finishes so the
 * report carries the right index and price.
 */
package com.telrelix.PaymentSdkV2.Payments.MM;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IAPListener implements OnPurchaseListener {

    /**
     * Static, so whichever constructor or setChargeIndex call ran last sets it for every instance.
     */
    public static PaymentInnerCb mCb=null;
    private IAPHandler iapHandler;
    private Context context;
    private ProgressDialog mDialog;
    private String  chargeIndex;
    private String  price;
    private final String TAG="IAPListener";

    /**
     * Only the callback is kept. The context and handler arguments are not stored, so those fields
     * stay null.
     */
    public IAPListener(Context context, IAPHandler iapHandler,PaymentInnerCb listener){
        mCb=listener;
    }

    @Override
    public void onAfterApply() {
    }

    @Override
    public void onAfterDownload() {
    }

    @Override
    public void onBeforeApply() {
    }

    @Override
    public void onBeforeDownload() {
    }

    @Override
    public void onBillingFinish(int code, HashMap info) { // 定制请求回调函数
        Log.e(TAG+" chargeIndex ==>", "" + chargeIndex);
        Log.e(TAG+" price ==>", "" + price);
        Log.e(TAG, "billing finish, status code = " + code);
        if(mCb==null)
        {
        	Log.e(TAG, "mCb is null");
        }
        if (code == 102){ // 只有返回码为102时，购买请求已经成功
        	// On success the list is chargeIndex, price, "0", "0". If setChargeIndex was never
        	// called, the first two are null.
        	ArrayList<String>payresult = new ArrayList<String>();
        	payresult.add(chargeIndex);
        	payresult.add(price);
        	payresult.add("0");
        	payresult.add("0");
        	PaymentConfig.getInstance().InnerResult(1, payresult);
            Log.e(TAG, "计费成功");
        } else {
        	// On failure the price is replaced by "0", and the raw status code is logged but not
        	// included in the list.
        	ArrayList<String>payresult = new ArrayList<String>();
        	payresult.add(chargeIndex);
        	payresult.add("0");
        	payresult.add("0");
        	payresult.add("0");
        	PaymentConfig.getInstance().InnerResult(2, payresult);
            Log.e(TAG, "计费失败");
        }
    }

    @Override
    public void onInitFinish(int code) { // 初始化回调函数
    }

    @Override
    public void onQueryFinish(int code, HashMap info) { // 查询回调函数
    }

    @Override
    public void onUnsubscribeFinish(int code) { // 退订回调函数
    }
	
	/**
	 * Sets the index and price read by the next onBillingFinish and replaces the shared static
	 * callback.
	 */
	public void setChargeIndex(String index,String price,PaymentInnerCb listener)
	{
		this.chargeIndex=index;
		this.price=price;
		mCb=listener;
	}
}
