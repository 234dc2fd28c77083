/*
 * Runs a purchase through the Snail SDK by first logging in, then, on login code 0, building a
 * SnailBuyInfo from the launch extras and starting a unified payment. Each outcome reports to the
 * static mCb, with InnerResult(1, ...) carrying the price on pay success and InnerResult(2, ...)
 * otherwise, then finishes the activity. Pause and resume are forwarded to the SDK after the base
 * class handles them.
 */
package com.telrelix.PaymentSdkV2.Payments.SNAIL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.snailgame.mobilesdk.OnLoginProcessListener;
import com.snailgame.mobilesdk.OnPayProcessListener;
import com.snailgame.mobilesdk.SnailCommplatform;
import com.snailgame.mobilesdk.entry.SnailBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class PaymentsnailActivity extends Activity {
	public static PaymentInnerCb mCb = null;
	private String TAG = "PaymentMPActivity";
	
	/**
	 * Static so the nested listeners can read them; each launch overwrites the values from the
	 * previous one.
	 */
	public static String chargeindex;
	public static String price;
	private ArrayList<String> cbParam = null;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
		// codeprice must parse as a double, since Double.parseDouble is called on it after login
		// and throws on null or non-numeric text.
		final String codeid        = intent.getStringExtra("codeid");
		final String codename      = intent.getStringExtra("codename");
		final String orderdesc     = intent.getStringExtra("orderdesc");
		chargeindex          = intent.getStringExtra("chargeindex");
		final String codeprice     = intent.getStringExtra("codeprice");
		price                = intent.getStringExtra("price");

		// onCreate already runs on the UI thread, so runOnUiThread executes this Runnable
		// immediately rather than posting it.
		runOnUiThread(new Runnable(){
			public void run(){
				
		SnailCommplatform.getInstance().snailLogin(PaymentsnailActivity.this,new OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code) {
						// Login code 0 proceeds to payment; cancel (-2) or any other code reports
						// failure to mCb and closes the activity.
						if (code == 0) {
							Log.e(TAG, "login success. code is " + code);
							SnailBuyInfo snailbuy = new SnailBuyInfo();
							// A fresh random UUID is used as the serial for each attempt, so no
							// two purchases share one.
							snailbuy.setSerial(UUID.randomUUID().toString());
							snailbuy.setProductId(codeid);
							snailbuy.setProductName(codename);
							// For example, a codeprice of "6.00" is sent as 6.0.
							snailbuy.setProductPrice(Double.parseDouble(codeprice));
							snailbuy.setPayDescription(orderdesc);

							// snailUniPay returns a start code at once, and the listener reports
							// the final outcome later.
							int payerror = SnailCommplatform.getInstance()
									.snailUniPay(snailbuy, PaymentsnailActivity.this,
											new OnPayProcessListener() {

												@Override
												public void finishPayProcess(
														int code) {

													// Only code 0 reports success; -2002 (cancel), -2005
													// and any other code all report the same four-slot
													// failure.
													switch (code) {
													case -2002:
														Log.e(TAG,
																"pay canceled. code is "
																		+ code);
														cbParam = new ArrayList<String>();
														cbParam.add(chargeindex);
														cbParam.add("");
														cbParam.add("");
														cbParam.add("");
														mCb.InnerResult(2,cbParam);
														PaymentsnailActivity.this.finish();
														break;
													case 0:
														Log.e(TAG,
																"pay success. code is "
																		+ code);
														cbParam = new ArrayList<String>();
														// Success result: charge index first, price second,
														// then two empty strings.
														cbParam.add(chargeindex);
														cbParam.add(price);
														cbParam.add("");
														cbParam.add("");
														mCb.InnerResult(1,cbParam);
														PaymentsnailActivity.this.finish();
														break;
													case -2005:
														Log.e(TAG,
																"pay failed. code is "
																		+ code);
														cbParam = new ArrayList<String>();
														cbParam.add(chargeindex);
														cbParam.add("");
														cbParam.add("");
														cbParam.add("");
														mCb.InnerResult(2,cbParam);
														PaymentsnailActivity.this.finish();
														break;
													default:
														Log.e(TAG,
																"pay failed. code is "
																		+ code);
														cbParam = new ArrayList<String>();
														cbParam.add(chargeindex);
														cbParam.add("");
														cbParam.add("");
														cbParam.add("");
														mCb.InnerResult(2,cbParam);
														PaymentsnailActivity.this.finish();
														break;
													}
												}
											});
							// a non-zero return means the payment could not be started
							if (payerror != 0) {
								Log.e(TAG, "pay failed. payError is " + payerror);
								cbParam = new ArrayList<String>();
								cbParam.add(chargeindex);
								cbParam.add("");
								cbParam.add("");
								cbParam.add("");
								mCb.InnerResult(2,cbParam);
								PaymentsnailActivity.this.finish();
						}

					} else if (-2 == code) {
						Log.e(TAG, "login canceled. code is " + code);

					} else {
						Log.e(TAG, "login failed. code is " + code);
					}
					// A single failure report covers both the cancelled login and every other
					// non-zero login code, after each has been logged.
					if (code != 0) {
						cbParam = new ArrayList<String>();
						cbParam.add(chargeindex);
						cbParam.add("");
						cbParam.add("");
						cbParam.add("");
						mCb.InnerResult(2,cbParam);
						PaymentsnailActivity.this.finish();
					}
					}

				});

			}
		});
    }

    @Override
    protected void onPause() {

            super.onPause();
            // The SDK is told of each pause and resume after the base class has handled it.
            SnailCommplatform.getInstance().snailOnPause();

        
    }

    @Override
    protected void onResume() {

            super.onResume();

            SnailCommplatform.getInstance().snailOnResume();

       
    }

}
