/*
 * Activity that, on creation, copies the chargeindex and price extras of its launch Intent into
 * static fields shared by the whole class; its pause and resume handlers only defer to the base
 * class.
 */
package com.telrelix.PaymentSdkV2.Payments.MOPO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class PaymentmpActivity extends Activity {
	public static PaymentInnerCb mCb = null;
	private String TAG = "PaymentMPActivity";
	
	/**
	 * Static, so each launch overwrites the values left by the previous one, and a missing extra
	 * sets the field to null.
	 */
	public static String chargeindex;
	public static String  price;
	private ArrayList<String> cbParam = null;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
		intent.getStringExtra("codename");
		intent.getStringExtra("amount");
		intent.getStringExtra("orderdesc");
		chargeindex          = intent.getStringExtra("chargeindex");
		price                = intent.getStringExtra("price");
    }

    @Override
    protected void onPause() {
            super.onPause();
    }

    @Override
    protected void onResume() {
            super.onResume();
    }    
}
