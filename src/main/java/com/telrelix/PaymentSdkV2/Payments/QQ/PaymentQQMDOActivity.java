/*
 * Runs an SMS billing point through WebNetInterface behind four inflated dialog views stacked in
 * one spot, with exactly one of them visible at a time. onCreate reads the launch extras into
 * static fields, fetches the billing text with PreSMSBillingPoint and wires the buttons.
 * Confirming sends the SMS and shows the progress view, and mHandler receives the result.
 * Cancelling asks again before giving up. A confirmed success reports code 1 with the price to the
 * static mCb, and every failure reports code 2, each time followed by finish().
 */
package com.telrelix.PaymentSdkV2.Payments.QQ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;

import java.util.ArrayList;

public class PaymentQQMDOActivity extends Activity
{ 
	/**
	 * Static callback that the caller must set before starting this activity; each result path
	 * below calls InnerResult on it.
	 */
	public static PaymentInnerCb mCb = null;
	public static String TAG="PaymentQQMDOActivity";
	public static Context con;
	/**
	 * Static so the button listeners and mHandler can read them; smsid must be a decimal integer
	 * string, because it is parsed when the billing point is fetched and again when the SMS is
	 * sent.
	 */
	public static String chargeid,price,smsdesc,smsstr,smsid;
	
	/**
	 * view1 shows first, view2 after cancel, view3 while the SMS is being sent, view4 after a
	 * successful send.
	 */
	public static View view1 = null;
	public static View view2 = null;
	public static View view3 = null;
	public static View view4 = null;
	
	public static String tip ="";
	public static PreSMSReturn retPreSMS = null;
	
	private ArrayList<String> cbParam = null;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	// Any exception here, such as a non-numeric smsid or a missing layout or view id, shows a
    	// toast, reports failure to mCb and closes the activity.
    	try {
            super.onCreate(savedInstanceState);
            
            con=this;
             
            Intent intent = getIntent();
    		chargeid         = intent.getStringExtra("chargeid");
    		price            = intent.getStringExtra("price");
    		smsdesc      = intent.getStringExtra("smsdesc");
    		smsstr          = intent.getStringExtra("smsstr");
    		smsid          = intent.getStringExtra("smsid");
    		
    		// All four views are added to this one layout with the same centered params, so they
    		// overlap and only their visibility decides which one is seen.
    		RelativeLayout relayout = new RelativeLayout(con);
    		addContentView(relayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT)); 		
    		// Layouts are looked up by name at run time in the host app's package; an unknown name
    		// yields id 0, inflate then throws Resources.NotFoundException, and the catch below
    		// reports failure.
    		view1 = View.inflate(this, con.getResources().getIdentifier("payment_dialog", "layout", con.getPackageName()), null);
    		view2 = View.inflate(this, con.getResources().getIdentifier("save_dialog", "layout", con.getPackageName()), null);
    		view3 = View.inflate(this, con.getResources().getIdentifier("progress_dialog", "layout", con.getPackageName()), null);
    		view4 = View.inflate(this, con.getResources().getIdentifier("suc_dialog", "layout", con.getPackageName()), null);
    		RelativeLayout.LayoutParams lpview1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    		lpview1.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
    		relayout.addView(view1, lpview1);
    		relayout.addView(view2, lpview1);
    		relayout.addView(view3, lpview1);
    		relayout.addView(view4, lpview1);
    		view1.setVisibility(View.VISIBLE);
    		view2.setVisibility(View.GONE);
    		view3.setVisibility(View.GONE);
    		view4.setVisibility(View.GONE);
    		
    		// findViewById searches the whole content view, so text1 and the buttons are found in
    		// whichever inflated layout holds them; a missing id gives null and the call on it
    		// throws into the catch.
    		TextView txt = (TextView)findViewById(con.getResources().getIdentifier("text1", "id", con.getPackageName()));

    		// Integer.valueOf throws NumberFormatException for a null or non-numeric smsid, which
    		// ends in the failure branch of the catch.
    		retPreSMS = WebNetInterface.PreSMSBillingPoint(Integer.valueOf(smsid));
                 
    		// The extra text is prefixed to the SDK's contents; a null smsdesc becomes the literal
    		// prefix "null".
    		tip= smsdesc+retPreSMS.m_contents;
                     
            txt.setText(tip);
                        
            Button buttonok = (Button)findViewById(con.getResources().getIdentifier("buttonok", "id", con.getPackageName()));
            buttonok.setOnClickListener(new Button.OnClickListener()
    		{
    			@Override
    			public void onClick(View v) 
    			{
    				view3.setVisibility(View.VISIBLE);
    				view1.setVisibility(View.GONE);
    				view2.setVisibility(View.GONE);
    				view4.setVisibility(View.GONE);
    				// The handler is registered just before sending, so the result of this send is
    				// delivered to mHandler.
    				WebNetInterface.SetHandler(mHandler);
    				WebNetInterface.SMSBillingPoint(Integer.valueOf(smsid), smsstr);
    			
    			}
    		});
                        
            Button buttoncancel = (Button)findViewById(con.getResources().getIdentifier("buttoncancel", "id", con.getPackageName()));
            buttoncancel.setOnClickListener(new Button.OnClickListener()
    		{
    			@Override
    			public void onClick(View v) 
    			{
    				// Cancel does not fail yet; it shows the second view, where the user either
    				// returns or confirms giving up.
    				view2.setVisibility(View.VISIBLE);
    				view1.setVisibility(View.GONE);
    				view3.setVisibility(View.GONE);
    				view4.setVisibility(View.GONE);
    			}
    		});
     
            Button buttonok1 = (Button)findViewById(con.getResources().getIdentifier("buttonok1", "id", con.getPackageName()));
            buttonok1.setOnClickListener(new Button.OnClickListener()
    		{
    			@Override
    			public void onClick(View v) 
    			{
    				// Returns to the first prompt without sending anything.
    				view1.setVisibility(View.VISIBLE);
    				view2.setVisibility(View.GONE);
    				view3.setVisibility(View.GONE);
    				view4.setVisibility(View.GONE);
    			}
    		});
     
            Button buttoncancel1 = (Button)findViewById(con.getResources().getIdentifier("buttoncancel1", "id", con.getPackageName()));
            buttoncancel1.setOnClickListener(new Button.OnClickListener()
    		{
    			@Override
    			public void onClick(View v) 
    			{
    				view1.setVisibility(View.GONE);
    				view2.setVisibility(View.GONE);
    				view3.setVisibility(View.GONE);
    				view4.setVisibility(View.GONE);
    				
    				// Failure result: the charge id followed by three empty strings, and the
    				// post-data flag is cleared before mCb is told.
    				cbParam = new ArrayList<String>();
    				cbParam.add(chargeid);
    				cbParam.add("");
    				cbParam.add("");
    				cbParam.add("");
    				PaymentConfig.getInstance().setPostData(false);
    				mCb.InnerResult(2,cbParam);
    				Toast.makeText(PaymentQQMDOActivity.this,"发送失败！",Toast.LENGTH_LONG).show();
    				Log.e(TAG, "payment failed !!!");
    				PaymentQQMDOActivity.this.finish();
    			}
    		});
                        
            Button buttonok2 = (Button)findViewById(con.getResources().getIdentifier("buttonok2", "id", con.getPackageName()));
            buttonok2.setOnClickListener(new Button.OnClickListener()
    		{
    			@Override
    			public void onClick(View v) 
    			{
    				view1.setVisibility(View.GONE);
    				view2.setVisibility(View.GONE);
    				view3.setVisibility(View.GONE);
    				view4.setVisibility(View.GONE);
    				
    				// Success result: price goes in the second slot, and a null price becomes the
    				// string "null".
    				cbParam = new ArrayList<String>();
    				cbParam.add(chargeid);
    				cbParam.add(price+"");
    				cbParam.add("");
    				cbParam.add("");
    				mCb.InnerResult(1,cbParam);
    				Toast.makeText(PaymentQQMDOActivity.this,"发送成功！",Toast.LENGTH_LONG).show();
    				Log.e(TAG, "7777");
    				PaymentQQMDOActivity.this.finish();
    			}
    		});
            
    	} catch (Exception e) {
    		e.printStackTrace();
    		Toast.makeText(this, "您的机器暂时不支持此功能", Toast.LENGTH_SHORT).show();
    		Log.e(TAG, "不支持此功能");
    		// Same four-slot failure result as the other paths, reported when any step of setup
    		// throws.
    		cbParam = new ArrayList<String>();
    		cbParam.add(chargeid);
    		cbParam.add("");
    		cbParam.add("");
    		cbParam.add("");
    		mCb.InnerResult(2,cbParam);
    		finish();
    	}
    }
    
    /**
     * Created in a field initializer on the thread that builds the activity, so messages are
     * handled there; arg1 == 1 only shows the success view and waits for buttonok2, and any other
     * arg1 fails at once.
     */
    private Handler mHandler = new Handler()
    {
		public void handleMessage(Message msg)
		{
			if(msg.arg1==1)
				{
    			view1.setVisibility(View.GONE);
    			view2.setVisibility(View.GONE);
    			view4.setVisibility(View.VISIBLE);
    			view3.setVisibility(View.GONE);
				}
			else 
			{
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
				view3.setVisibility(View.GONE);
				view4.setVisibility(View.GONE);
				
				cbParam = new ArrayList<String>();
				cbParam.add(chargeid);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				PaymentConfig.getInstance().setPostData(false);
				mCb.InnerResult(2,cbParam);
				Toast.makeText(PaymentQQMDOActivity.this,"发送失败！",Toast.LENGTH_LONG).show();
				Log.e(TAG, "payment failed !!!");
				PaymentQQMDOActivity.this.finish();				
			}
		}
    };
   
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is swallowed so the user cannot leave without one of the result paths reporting to
    	// mCb.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
	}
}
