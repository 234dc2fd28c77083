/*
 * Receives DDPay callbacks and turns each status string into a Message whose arg1 tags its source:
 * 1 for payment, 2 for query, 3 for a first SMS payment. The Handler then shows a toast for each
 * known status on its own thread. For source 3 it also reports a result code to the static mCb and
 * finishes the activity given to setActivity. PaymentCWDDActivity sets both before it starts a
 * payment, and that order is required because case 3 uses them without checks.
 */
package com.telrelix.PaymentSdkV2.Payments.CWDD;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ddpay.sdk.pay.android.DDPayCallBack;
import com.ddpay.sdk.pay.logic.PayLogicMain;
import com.ddpay.sdk.pay.model.CallbackData;
import com.ddpay.sdk.pay.model.PayData;
import com.ddpay.sdk.pay.util.LogUtils;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/**
 * 支付回调，单例模式
 * 
 */
public class MyCallBackForUI implements DDPayCallBack {
	/**
	 * This is static and shared with PaymentCWDDActivity, which copies its own mCb here in
	 * onCreate; case 3 of the handler calls it directly.
	 */
	public static PaymentInnerCb mCb;	// 支付过程回调
	private static MyCallBackForUI myCallBack = null;
	private Context context;
	private MyCallBackForUI(){
		

	}
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so the SDK
	 * and the payment activity share one callback and one stored context.
	 */
	public static MyCallBackForUI getInstance(){
			if(myCallBack == null){
				myCallBack = new MyCallBackForUI();
			}

		return myCallBack;
		
	}
	
	public Context getGameContext() {
		LogUtils.s("sdfsdfsdfsdfsdfsd");
		// Toasts use the SDK's stored game context, not the context field, so they still have a
		// context after the payment activity is finished.
		return PayLogicMain.getInstance().getGamecontext();
	}

	/**
	 * 初始化回调
	 */

	@Override
	public void initBack(String param, PayData tp) {

		// Codes "0" to "4" each get a toast, and any other code shows nothing; a null param would
		// throw here.
		if (param.equals("0")) {
			Toast.makeText(getGameContext(), "初始化成功", Toast.LENGTH_SHORT)
					.show();
		} else if (param.equals("1")) {
			Toast.makeText(getGameContext(), "游戏ID错误", Toast.LENGTH_SHORT)
					.show();

		} else if (param.equals("2")) {
			Toast.makeText(getGameContext(), "游戏KEY错误", Toast.LENGTH_SHORT)
					.show();

		} else if (param.equals("3")) {
			Toast.makeText(getGameContext(), "网络异常", Toast.LENGTH_SHORT).show();

		} else if (param.equals("4")) {
			Toast.makeText(getGameContext(), "提交参数不正确", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs it. Because
	 * MyApplication.onCreate creates the singleton, that is the main thread, so these toasts run
	 * on the UI thread whichever thread the SDK calls back on.
	 */
	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every sender puts a status String in obj, so toString returns it unchanged; a null
			// status would throw here.
			String str = msg.obj.toString();
			switch (msg.arg1) {
			case 1:// 支付回调
				if (str.equals("0")) {
					Toast.makeText(getGameContext(), "操作成功", Toast.LENGTH_SHORT)
							.show();
				} else if (str.equals("1")) {
					Toast.makeText(getGameContext(), "用户中途取消支付",
							Toast.LENGTH_SHORT).show();
				} else if (str.equals("2")) {
					Toast.makeText(getGameContext(), "金额不合法", Toast.LENGTH_SHORT)
							.show();
				} else if (str.equals("3")) {
					Toast.makeText(getGameContext(), "网络异常", Toast.LENGTH_SHORT)
							.show();
				} else if (str.equals("4")) {
					Toast.makeText(getGameContext(), "商品ID出错", Toast.LENGTH_SHORT)
							.show();
				} else if (str.equals("99")) {
					Toast.makeText(getGameContext(), "请先成功初始化",
							Toast.LENGTH_SHORT).show();
				} else if (str.equals("100")) {
					Toast.makeText(getGameContext(), "操作过于频繁",
							Toast.LENGTH_SHORT).show();
				} else if (str.equals("101")) {
					Toast.makeText(getGameContext(), "\u7528\u6237\u6ca1\u6709\ufffd?\ufffd\ufffd",
							Toast.LENGTH_SHORT).show();
				} else if (str.equals("200")) {
					Toast.makeText(getGameContext(), "消费成功",
							Toast.LENGTH_SHORT).show();
				}

				break;

			case 2:

				if (str.equals("0")) {
					Toast.makeText(getGameContext(), "交易成功",
							Toast.LENGTH_SHORT).show();
				} else if (str.equals("1")) {
					Toast.makeText(getGameContext(), "交易失败",
							Toast.LENGTH_SHORT).show();

				} else if (str.equals("2")) {
					Toast.makeText(getGameContext(), "网络异常",
							Toast.LENGTH_SHORT).show();

				} else if (str.equals("3")) {
					Toast.makeText(getGameContext(), "系统异常",
							Toast.LENGTH_SHORT).show();

				} else if (str.equals("4")) {
					Toast.makeText(getGameContext(), "提交参数不正确",
							Toast.LENGTH_SHORT).show();

				} else if (str.equals("5")) {
					Toast.makeText(getGameContext(), "待审核中",
							Toast.LENGTH_SHORT).show();

				} else if (str.equals("6")) {
					Toast.makeText(getGameContext(), "没有该订单",
							Toast.LENGTH_SHORT).show();

				} else if (str.equals("99")) {
					Toast.makeText(getGameContext(), "请先成功初始化",
							Toast.LENGTH_SHORT).show();
				}
				break;
            // For a first SMS payment, statuses "0" and "2" report 1 to mCb and statuses "1" and
            // "3" report 2, each followed by finishing the payment activity; any other status
            // leaves the activity open and reports nothing.
            case 3:
				if (str.equals("0")) {
					Toast.makeText(getGameContext(), "充值成功",
							Toast.LENGTH_SHORT).show();
					// The result always carries four empty strings, because this path has no order
					// details to pass on.
					ArrayList<String>parmas = new ArrayList<String>();
					parmas.add("");
					parmas.add("");
					parmas.add("");
					// For example, status "2" shows the SMS-sent toast, calls InnerResult(1, ["",
					// "", "", ""]) and then closes PaymentCWDDActivity.
					parmas.add("");mCb.InnerResult(1, parmas);   
					((Activity)context).finish();
				} else if (str.equals("1")) {
					ArrayList<String>parmas = new ArrayList<String>();
					parmas.add("");
					parmas.add("");
					parmas.add("");
					parmas.add("");mCb.InnerResult(2, parmas);   
					((Activity)context).finish();
					// The toast can still show after finish because it uses the game context from
					// the SDK.
					Toast.makeText(getGameContext(), "充值失败",
							Toast.LENGTH_SHORT).show();
				} else if (str.equals("2")) {
					Toast.makeText(getGameContext(), "短信已发送，留意账户变化",
							Toast.LENGTH_SHORT).show();
					ArrayList<String>parmas = new ArrayList<String>();
					parmas.add("");
					parmas.add("");
					parmas.add("");
					parmas.add("");mCb.InnerResult(1, parmas);  
					((Activity)context).finish();
				} else if (str.equals("3")) {
					ArrayList<String>parmas = new ArrayList<String>();
					parmas.add("");
					parmas.add("");
					parmas.add("");
					parmas.add("");mCb.InnerResult(2, parmas);   
					Toast.makeText(getGameContext(), "用户中途取消支付",
							Toast.LENGTH_SHORT).show();
					((Activity)context).finish();


				} 
				break;
				
			}
		}
	};

	/**
	 * 支付回调，交给hand在主线程提示
	 */
	@Override
	public void payBack(String param, CallbackData cd) {
		// The CallbackData is logged nowhere and dropped; only the status reaches the handler,
		// under arg1 1.
		LogUtils.d("payBack","status="+param );
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = param;
		hand.sendMessage(msg);
	}

	/**
	 * 交易查询回调，交给hand在主线程提示
	 */
	@Override
	public void queryback(String param, String changeNum, String changeDesc,
			String orderid) {

		// Only the status is forwarded; the change amount, description and order id are not used.
		LogUtils.d("queryback", "status=" + param);

		Message msg = new Message();
		msg.arg1 = 2;
		msg.obj = param;
		hand.sendMessage(msg);

	}
	//短信首次支付回调接口。cmd为"1"时把status交给hand处理
	@Override
	public int smsPayBack(String cmd, String status, String errorMsg,
			CallbackData cd) {
		Log.e("cmd ==>",cmd+"");
		Log.e("status ==>",status+"");
		Log.e("errorMsg ==>",errorMsg+"");
		Log.e("callbackdata ==>",cd+"");
		// Other cmd values are only logged, and the method returns 0 in every case.
		if(cmd.equals("1")){
			Message msg = new Message();
			msg.arg1 = 3;
			msg.obj = status;
			hand.sendMessage(msg);
			
		}
		return 0;
	}
	
	/**
	 * The activity is kept as a Context but cast back to Activity in case 3 so it can be finished.
	 */
	public void setActivity(Activity a ){
		this.context = a ;
	}
	

}
