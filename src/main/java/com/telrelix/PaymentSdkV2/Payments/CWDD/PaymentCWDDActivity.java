/*
 * Reads order details from the launching Intent, points MyCallBackForUI at this activity and at
 * mCb, then builds an OrderData and starts a first SMS payment through the shared DDPay instance.
 * The activity has no layout of its own and ends when case 3 of the callback handler calls finish.
 * onResume registers this activity and the callback with the SDK again each time it returns to the
 * front.
 */
package com.telrelix.PaymentSdkV2.Payments.CWDD;

import android.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ddpay.sdk.pay.model.OrderData;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;

import java.util.ArrayList;

/**
 * 支付页面
 * 
 */
public class PaymentCWDDActivity extends Activity {

	String TAG = "PaymentCWDDActivity";
	private String chargeid = "";
	private String price = "";
	private static String smsCode;// 短信支付代码
	private static String desc;
	private static String gamename;
	private static String screen_mode;
	private static int sendnum = 0;
	private static String payurl;
	private static String appid;
	private static String appkey;

	/**
	 * This must be assigned before the activity starts, because onCreate copies it once into
	 * MyCallBackForUI.mCb.
	 */
	public static PaymentInnerCb mCb;
	
	public R.string[] paymsg;

	private OrderData userdata = new OrderData();	//调用sdk的实体类
	private ArrayList<String>cbParam;
	private ProgressDialog mDialog;
	private MyCallBackForUI myCallBack;
	
	private AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);					
			Intent intent = this.getIntent();
			payurl = intent.getStringExtra("payurl");
			chargeid = intent.getStringExtra("chargeid");
			price = intent.getStringExtra("price");
			desc = intent.getStringExtra("desc");
			gamename = intent.getStringExtra("gamename");
			screen_mode = intent.getStringExtra("screen_mode");
			appid = intent.getStringExtra("appid");
			appkey = intent.getStringExtra("appkey");
			MyCallBackForUI.getInstance().setActivity(PaymentCWDDActivity.this);
			// The reference is copied at this moment, so a later change to this field does not
			// reach the callback.
			MyCallBackForUI.mCb = mCb;
			//直接调用支付
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// 订单号：时间戳 + 计费点 + 游戏ID + 随机数
					userdata.setCustomorderid(System.currentTimeMillis() + chargeid + PaymentJoy.getgameid() + (new java.util.Random().nextInt(30)+1 ));
					userdata.setCallbackurl(payurl);					
					userdata.setSum(price);
					userdata.setDesc(desc);		
					// Joins game id, call data and charge point with underscores so they can be
					// told apart in the callback data.
					userdata.setCallBackData(PaymentJoy.getgameid()+"_"+PaymentJoy.getcalldata()+"_"+chargeid);
					// The log computes the time and random number again, so the logged id can
					// differ from the one sent.
					Log.e(TAG, "id ==> "+System.currentTimeMillis() + chargeid + PaymentJoy.getgameid() + (new java.util.Random().nextInt(30)+1 ));
					Log.e(TAG, "calldata ==>"+PaymentJoy.getgameid()+"_"+PaymentJoy.getcalldata()+"_"+chargeid);
				
					MyApplication.getMain().smsFirstPay(userdata, screen_mode);	//首次调用sdk接口

				}
				
				
			});
		} catch (Exception e) {
			Toast.makeText(this, "您的机器暂时不支持此功能", Toast.LENGTH_SHORT).show();
			Log.e(TAG, "不支持此功能");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("AAA","A");
		// The SDK's game context is pointed back at this activity whenever it resumes.
		MyApplication.setCurrentActivity(this);
		MyApplication.setDDPayCallBack(MyCallBackForUI.getInstance());
		
	}

}
