/*
 * Runs a multi-message SMS purchase as a full-screen activity that swaps between four stacked
 * views: confirmation, cancel confirmation, progress and success. The launching Intent supplies
 * the SMS code, key, name, count and prices, and SPService is obtained from the key. Pressing OK
 * calls charging and posts the outcome to mHandler. On each success the handler charges again
 * until smsnum messages have gone out, then shows the success screen. Every outcome is reported
 * through the static mCb as code 1 for success or 2 for failure, with a four-entry list whose
 * first entry is chargeid.
 */
package com.telrelix.PaymentSdkV2.Payments.BW;

import android.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.dgt.sptelecom.SPService;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class paydxrecordbw extends Activity {

	public static Context con ;
	public static SPService spService = null;
	/**
	 * Holds the result of the latest charging call; only the exact string "OK" is treated as a
	 * sent message.
	 */
	public static String chargeCode = null;
	public static R.string[] paymsg;
	/**
	 * These values are overwritten from the launching Intent in onCreate and read later by the
	 * handler and button listeners.
	 */
	private static String smsCode;
	private static String chargeid = "" ;
	private static String smsprice = "" ;
	private static String smsname = "" ;
	private static String smsnum = "";
	private static String smsnumprice = "" ; 
	/**
	 * These statics outlive a single activity; each run that ends puts sendnum back to 1 for the
	 * next launch in the same process.
	 */
	private static int sendnum = 1;
	private static int sendnum1 = 0;
	public static int sendnumsx1 = 0;
	/**
	 * Read only to choose the wording of tip: 0 gives the first-purchase text, and any other value
	 * gives the progress text that also uses sendnumsx1.
	 */
	public static int sendnumsx = 0;
	
	public static boolean issendok = false;
	public static String tip = "";
	
	String TAG = "paydxrecordbw";
	private AlertDialog alertDialog;
	private ProgressDialog mDialog;
	private String smskey;
	
	public static View view1;
	public static View view2;
	public static View view3;
	public static View view4;
	
	private int sendtime = 0; 
	private boolean isActivate = false;
	private String Activatenum = "";  
	/**
	 * Read but never assigned in this file, so it has to hold a callback before the activity
	 * starts; every exit path calls InnerResult on it.
	 */
	public static PaymentInnerCb mCb;
	private static ArrayList<String> cbParam;
	
	/**
	 * Receives arg1 1 for a sent message and 0 for a failed one. Messages posted from the OK
	 * button and from this handler itself run here one at a time on the thread that created the
	 * handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				Log.e(TAG,"回调进入成功");
				sendnum = sendnum + 1;
				Log.e(TAG, "发送次数"+sendnum);
				// smsnum must be a decimal integer string. For example, with smsnum "3" the count
				// goes 1→2 (send again), 2→3 (send again), 3→4, which equals 3+1, so three
				// charging calls are made before the success view appears.
				if(sendnum == Integer.parseInt(smsnum)+1){
					sendnum = 1;
					view1.setVisibility(View.GONE);//关闭主界面
					view2.setVisibility(View.GONE);//关闭取消界面
					view4.setVisibility(View.VISIBLE);
					view3.setVisibility(View.GONE);//关闭加载界面
				}else{
					// The next message is charged synchronously inside the handler, and its
					// outcome is posted back here, which chains the sends.
					chargeCode = spService.charging(smsCode, null);//继续发送下一条
					if ("OK".equals(chargeCode)) {
						Message m = new Message();
						m.obj = "短信已成功发送,请注意查看移动短信通知";
						m.arg1 = 1;
						m.setTarget(mHandler);
						m.sendToTarget();
					}else{
						Message m = new Message();
						m.obj = "短信发送失败,请重试";
						m.arg1 = 0;
						m.setTarget(mHandler);
						m.sendToTarget();
					}
				}
			} else {
				// Only sendnum 1 reports failure (code 2) and closes. Any other value shows the
				// success view instead.
				if(sendnum == 1){//第一次失败
					view1.setVisibility(View.GONE);//关闭主界面
					view2.setVisibility(View.GONE);//关闭取消界面
					view3.setVisibility(View.GONE);//关闭加载界面
					view4.setVisibility(View.GONE);//关闭成功界面
					
					// The failure list carries chargeid first and empty strings in the price and
					// remaining slots.
					cbParam = new ArrayList<String>();
					cbParam.add(chargeid);
					cbParam.add("");
					cbParam.add("");
					cbParam.add("");
					// Post data is switched off only on the two failure paths driven by the user
					// (this one and buttoncancel1), not on the setup failures in onCreate.
					PaymentConfig.getInstance().setPostData(false);
					mCb.InnerResult(2, cbParam);
					Toast.makeText(paydxrecordbw.this, "发送失败！", Toast.LENGTH_LONG).show();
					Log.e(TAG, "payment failed !!!");
					finish();
				}else{//连续发送时，第一次成功，其他失败
					Log.e(TAG,"只有一次成功");
					// The counter is reset here as well, so a later launch in the same process
					// starts from 1. Success is reported only if the user then presses buttonok2.
					sendnum = 1;
					view1.setVisibility(View.GONE);//关闭主界面
					view2.setVisibility(View.GONE);//关闭取消界面
					view4.setVisibility(View.VISIBLE);//显示成功界面
					view3.setVisibility(View.GONE);//关闭加载界面
				}
				
			}
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
           super.onCreate(savedInstanceState); 
           	 con = this;
             Intent intent = getIntent();
             smsCode = intent.getStringExtra("smsCode");
             smskey = intent.getStringExtra("smskey");
             smsname = intent.getStringExtra("smsname");
             smsnum = intent.getStringExtra("smsnum");
             chargeid = intent.getStringExtra("chargeid");
             smsprice = intent.getStringExtra("smsprice");
             smsnumprice = intent.getStringExtra("smsnumprice");
             spService = SPService.getInstance((Activity) con,smskey);
            // Without a chargeid no UI is built. Failure is reported with an empty first entry and
            // the activity closes right away.
            if (chargeid == null) 
            {
                cbParam = new ArrayList<String>();
                cbParam.add("");
        		cbParam.add("");
        		cbParam.add("");
        		cbParam.add("");
                mCb.InnerResult(2, cbParam);
                Toast.makeText(paydxrecordbw.this, "发送失败！", Toast.LENGTH_LONG).show();
                Log.e(TAG, "payment failed !!!");
                finish();
            }else{
            	if(sendnumsx == 0){
            		tip = "尊敬的用户,点击确认即同意购买"+smsname+"，" +"信息费 "+smsprice+"元，"+"需发送"+smsnum+"条短信,"+smsnumprice+"元/条(不含通信费)。确认购买？";
            	}else{//大于0的时候
            		tip = smsname+","+"你已发送"+sendnumsx+"条短信,还需发送"+sendnumsx1+"条短信,"+smsprice+"元/条，请点击确定发送短信确认购买";
            	}
            	 Log.e(TAG, "tip ==>"+tip);
            	 // The root layout is added with addContentView, so findViewById below can reach
            	 // the buttons and text inside the inflated views.
            	 RelativeLayout rLayout = new RelativeLayout(con);  
            	 ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  
            	 paydxrecordbw.this.addContentView(rLayout, rl); 
            	 
            	//需要动态创建的view
            	view1 = View.inflate(paydxrecordbw.this, con.getResources().getIdentifier("payment_dialog","layout", con.getPackageName()),null);
            	view2 = View.inflate(paydxrecordbw.this, con.getResources().getIdentifier("save_dialog","layout",con.getPackageName()),null);
            	view3 = View.inflate(paydxrecordbw.this, con.getResources().getIdentifier("progress_dialog","layout", con.getPackageName()),null);
            	view4 =	View.inflate(paydxrecordbw.this, con.getResources().getIdentifier("suc_dialog","layout", con.getPackageName()),null);
            	
            	RelativeLayout.LayoutParams myparam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            	// All four views are stacked at the center, and exactly one is set VISIBLE
            	// at a time to act as the current screen.
            	myparam.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE); 
            	
            	rLayout.addView(view1, myparam);
            	rLayout.addView(view2, myparam);
            	rLayout.addView(view3, myparam);
            	rLayout.addView(view4, myparam);
            	
                /*
                 * 这里 指定界面的显示
                 * 
                 */
            	view1.setVisibility(View.VISIBLE);//显示主界面
            	view2.setVisibility(View.GONE);//初始化取消界面
            	view3.setVisibility(View.GONE);//初始化加载界面
            	view4.setVisibility(View.GONE);//初始化发送成功界面
            	
				TextView text = (TextView)findViewById(con.getResources().getIdentifier("text1", "id", con.getPackageName()));
				text.setText(tip);
				Button buttonok = (Button)findViewById(con.getResources().getIdentifier("buttonok", "id", con.getPackageName()));
				// OK switches to the progress view before charging, so it stays on screen while
				// the handler chains the remaining sends.
				buttonok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//传入短信代码
						view3.setVisibility(View.VISIBLE);
						view1.setVisibility(View.GONE);//关闭主界面
						view2.setVisibility(View.GONE);//关闭取消界面
						view4.setVisibility(View.GONE);//关闭成功界面
						chargeCode = spService.charging(smsCode,null);
						Log.e(TAG, "chargeCode =="+chargeCode);
						// The outcome is posted rather than handled inline, so the handler runs
						// after this click callback returns.
						if ("OK".equals(chargeCode)) {
							Log.e(TAG,"按键逻辑  进入成功");
							Message m = new Message();
							m.obj = "短信已成功发送,请注意查看移动短信通知";
							m.arg1 = 1;
							m.setTarget(mHandler);
							m.sendToTarget();
						} else {
							Log.e(TAG, "按键逻辑 进入失败");
							Message m = new Message();
							m.obj = "短信发送失败,请重试";
							m.arg1 = 0;
							m.setTarget(mHandler);
							m.sendToTarget();
						}
					}
				});
				
				Button buttoncancel = (Button)findViewById(con.getResources().getIdentifier("buttoncancel", "id", con.getPackageName()));
				// Cancel does not end the purchase. It only switches to the cancel confirmation
				// view, where buttonok1 goes back and buttoncancel1 aborts.
				buttoncancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						view2.setVisibility(View.VISIBLE);
						view1.setVisibility(View.GONE);//关闭主界面
						view3.setVisibility(View.GONE);//关闭加载界面
						view4.setVisibility(View.GONE);//关闭成功界面
					}
				});
				
				Button buttonok1 = (Button)findViewById(con.getResources().getIdentifier("buttonok1", "id", con.getPackageName()));
				buttonok1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						view1.setVisibility(View.VISIBLE);
						view2.setVisibility(View.GONE);
						view3.setVisibility(View.GONE);//关闭加载界面
						view4.setVisibility(View.GONE);//关闭成功界面
					}
				});
				
				Button buttoncancel1 = (Button)findViewById(con.getResources().getIdentifier("buttoncancel1", "id", con.getPackageName()));
				// Confirming the cancel reports code 2 with chargeid and closes the activity.
				buttoncancel1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						view1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
						view3.setVisibility(View.GONE);//关闭加载界面
						view4.setVisibility(View.GONE);//关闭成功界面
						cbParam = new ArrayList<String>();
	            		cbParam.add(chargeid);
						cbParam.add("");
						cbParam.add("");
						cbParam.add("");
						PaymentConfig.getInstance().setPostData(false);
						mCb.InnerResult(2, cbParam);
						Toast.makeText(paydxrecordbw.this, "发送失败！", Toast.LENGTH_LONG).show();
						Log.e(TAG, "payment failed !!!");
						finish();
					}
				});
				
				// Closing the success screen is the only path that reports success (code 1), with
				// smsprice as the second entry.
				Button buttonok2 = (Button)findViewById(con.getResources().getIdentifier("buttonok2", "id", con.getPackageName()));
				buttonok2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						view1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
						view3.setVisibility(View.GONE);//关闭加载界面
						view4.setVisibility(View.GONE);//关闭成功界面
		                cbParam = new ArrayList<String>();
	            		cbParam.add(chargeid);
	            		cbParam.add(smsprice+"");
						cbParam.add("");
						cbParam.add("");
	            		mCb.InnerResult(1, cbParam);
	            		Toast.makeText(paydxrecordbw.this, "发送成功！", Toast.LENGTH_LONG).show();
	            		Log.e(TAG, "7777");
	            		finish();
					}
				});
            }
        }
        catch(Exception e)
        {
        	// Any exception during setup, including a failed resource or view lookup, reports code
        	// 2 with the current chargeid and closes the activity.
        	Toast.makeText(this, "您的机器暂时不支持此功能", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "不支持此功能");
            e.printStackTrace();
            cbParam = new ArrayList<String>();
            cbParam.add(chargeid);
            cbParam.add("");
            cbParam.add("");
            cbParam.add("");
            mCb.InnerResult(2, cbParam);
            finish();
        }
    }

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}
	

}
