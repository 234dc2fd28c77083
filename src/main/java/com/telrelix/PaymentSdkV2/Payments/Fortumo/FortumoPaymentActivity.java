/*
 * Drives a single carrier payment through the payment library's PaymentActivity base class.
 * onCreate builds the request from intent extras and calls makePayment. The library's outcome
 * callbacks and the back key all end in handleChargeResult. It reports to the callback held by
 * PaycbHolder, copies the amount and result into the launching intent, returns it as the activity
 * result and finishes. The list passed to the callback is always empty.
 */
package com.telrelix.PaymentSdkV2.Payments.Fortumo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fortumo.android.Fortumo;
import com.fortumo.android.PaymentActivity;
import com.fortumo.android.PaymentRequestBuilder;
import com.fortumo.android.PaymentResponse;
import com.telrelix.PaymentSdkV2.Payments.PaycbHolder;

import java.util.ArrayList;

public class FortumoPaymentActivity extends PaymentActivity{
	private boolean hasPay = false;
	private String TAG="FortumoChargeActivity";
	/**
	 * The key actually written is the string "EXTRA_GOODS_COUNT", so readers must use that string
	 * or "credit_amount".
	 */
	public static final String EXTRA_GOODS_AMOUNT = "EXTRA_GOODS_COUNT";
	/**
	 * request code
	 */
	public static final int REQUEST_CODE_FORTUMO = 1;
	
	/**
	 * 处理充值结果
	 * @param result
	 * @param chargeresult 
	 * @param amount
	 */
	private void handleChargeResult(int result, int chargeresult, String amount){

		// The launching intent is reused as the result, so the caller gets its own extras back
		// plus the amount and ChargeResult. setResult below receives the same 1, 2 or 4 as the
		// callback, so the caller sees those numbers rather than RESULT_OK.
		Intent data = getIntent();
		data.putExtra(EXTRA_GOODS_AMOUNT, amount);
		data.putExtra("credit_amount", amount);
		data.putExtra("ChargeResult", ""+chargeresult);
		
		// A failing callback, such as a null from getPaycb, is only logged, so setResult and
		// finish still run.
		try {
			ArrayList<String> payresult = new ArrayList<String>();
			// Result 1 reports 1, result 2 reports 2, and any other value reports 4.
			if (1 == result) {
				PaycbHolder.getInstance().getPaycb().InnerResult(1,payresult);
				Log.e(TAG,"支付成功");
			} else if (2 == result) {
				PaycbHolder.getInstance().getPaycb()
						.InnerResult(2, payresult);
			} else {
				PaycbHolder.getInstance().getPaycb()
						.InnerResult(4, payresult);
			}
		} catch (Exception e) {
			Log.e(TAG, "handleChargeResult failed!");
		}
		setResult(result, data);
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	Fortumo.enablePaymentBroadcast(this, "com.telrelix.PaymentSdkV2.PAYMENT_BROADCAST_PERMISSION");
    	
        PaymentRequestBuilder paymentRequestOptionalParams = new PaymentRequestBuilder();

		// If reading the extras throws, the request keeps whatever was set before the failure and
		// the payment is still attempted.
		try {
			Intent intent = getIntent();
			paymentRequestOptionalParams.setDisplayString("Thanks for your support!");
			paymentRequestOptionalParams.setService(intent.getStringExtra("EXTRA_GOODS_ID"), intent.getStringExtra("EXTRA_GOODS_KEY"));
			paymentRequestOptionalParams.setProductName(intent.getStringExtra("EXTRA_GOODS_NAME"));
			
		} catch (Exception e) {
			Log.d(TAG, "failed to get fortum params");
			e.printStackTrace();
		}
        
    	makePayment(paymentRequestOptionalParams.build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // The back key reports 4 with amount "0" and then still passes the key on to the default
         // handling.
         if(keyCode == KeyEvent.KEYCODE_BACK) {
            // 物理返回键视为取消支付
        	 handleChargeResult(4, 5000,String.valueOf(0));
         	 }        
      return super.onKeyDown(keyCode, event);
   }
 
    @Override
    protected void onPaymentSuccess(PaymentResponse paymentResponse) {
    	Toast.makeText(this, "Payment received", Toast.LENGTH_SHORT).show();
    	hasPay = true;
    	handleChargeResult(1, 5001,paymentResponse.getCreditAmount());
    }

    @Override
    protected void onPaymentCanceled(PaymentResponse paymentResponse) {
    	Toast.makeText(this, "Payment canceled by user", Toast.LENGTH_SHORT).show();
    	handleChargeResult(4, 5000,paymentResponse.getCreditAmount());
    	
    }

    @Override
    protected void onPaymentPending(PaymentResponse paymentResponse) {
    	Toast.makeText(this, "Payment Pending", Toast.LENGTH_SHORT).show();
    	hasPay = true;
    	handleChargeResult(2, 5000,paymentResponse.getCreditAmount());
    	
    }

    @Override
    protected void onPaymentFailed(PaymentResponse paymentResponse) {
    	Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
    	// A failure is reported with the same codes as a pending payment, so a caller cannot tell
    	// the two apart from the result alone.
    	hasPay = true;
    	handleChargeResult(2, 5000,paymentResponse.getCreditAmount());
    	
    }
}
