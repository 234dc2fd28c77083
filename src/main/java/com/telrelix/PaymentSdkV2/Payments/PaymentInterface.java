/*
 * Shows a non-cancelable confirm dialog for a charge point, then sends the point's SMS when the
 * user confirms. It reports code 1 with the price if the radio sends the message, and code 2
 * otherwise. The result goes through the callback captured when paymentBySms was called. sendSms
 * is also used by paydxrecord11. Each send registers its own one-shot receiver under a numbered
 * action.
 */
package com.telrelix.PaymentSdkV2.Payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/**
 * SMS charge: after the user confirms, the charge point's pay code (behind the cp id) is sent
 * to the channel's number, and the radio's answer decides the result.
 */
public class PaymentInterface {

	private static final String TAG = "PaymentInterface";
	/**
	 * A per-send counter is appended to this base action.
	 */
	private static final String SMS_SENT = "com.telrelix.PaymentSdkV2.SMS_SENT";

	private static PaymentInterface mInstance = null;
	/**
	 * Makes each send's action distinct: the first send uses SMS_SENT plus "1", the next plus "2".
	 * With requestCode 0 on every PendingIntent, equal actions would be the same intent, and
	 * overlapping sends would share one result.
	 */
	private static int sSmsCount = 0;

	private Activity mActivity;
	private PaymentInnerCb mCb;

	/** Told once whether the radio sent the message. */
	public interface SmsResult {
		void onSmsResult(boolean sent);
	}

	/**
	 * The activity and callback are overwritten on every call. paymentBySms copies both to locals,
	 * so a later getInstance cannot redirect a dialog that is already showing.
	 */
	public static PaymentInterface getInstance(Activity activity, PaymentInnerCb cb) {
		if (mInstance == null)
			mInstance = new PaymentInterface();
		mInstance.mActivity = activity;
		mInstance.mCb = cb;
		return mInstance;
	}

	public void paymentBySms(String channelId, final String chargeIndex, String cpId, final String price) {
		final PaymentInnerCb cb = mCb;
		// chargeIndex must name a known charge point, because pt is used without a null check.
		PaymentConfig.ChargePoint pt = PaymentConfig.getInstance().GetOneChargePtPayment(chargeIndex);
		final String number = channelId;
		// The SMS body is cpId followed directly by the point's mOneCgPtReverse1.
		final String text = cpId + pt.mOneCgPtReverse1;
		final Activity activity = mActivity;
		new AlertDialog.Builder(activity).setCancelable(false).setTitle("短信支付")
				.setMessage("购买" + pt.mDesc + "，信息费" + price + "元（不含通信费），将发送一条短信，确认购买？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendSms(activity, number, text, new SmsResult() {
							@Override
							public void onSmsResult(boolean sent) {
								report(cb, sent ? 1 : 2, chargeIndex, sent ? price : "");
							}
						});
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining the dialog reports 2 with an empty price and sends nothing.
						report(cb, 2, chargeIndex, "");
					}
				}).show();
	}

	/**
	 * Builds the same four-element list as paydxrecord11: the index, the price, and then two empty
	 * strings.
	 */
	private static void report(PaymentInnerCb cb, int code, String chargeIndex, String price) {
		ArrayList<String> cbParam = new ArrayList<String>();
		cbParam.add(chargeIndex);
		cbParam.add(price);
		cbParam.add("");
		cbParam.add("");
		cb.InnerResult(code, cbParam);
	}

	/** Sends text to number; result hears, on the main thread, what the radio reports. */
	public static void sendSms(Context context, String number, String text, final SmsResult result) {
		// The receiver is registered on the application context so that it outlives the calling
		// activity.
		final Context app = context.getApplicationContext();
		String action = SMS_SENT + (++sSmsCount);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Unregistering first makes the receiver one-shot for its numbered action.
				app.unregisterReceiver(this);
				// SmsManager sets the result code on the sent intent. Only RESULT_OK counts as
				// sent.
				result.onSmsResult(getResultCode() == Activity.RESULT_OK);
			}
		};
		// The export flag only exists from API 33 on, so older levels register without it.
		if (Build.VERSION.SDK_INT >= 33)
			app.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		else
			app.registerReceiver(receiver, new IntentFilter(action));
		PendingIntent sent = PendingIntent.getBroadcast(app, 0,
				new Intent(action).setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		try {
			// No delivery intent is passed, so the result reflects only whether the message was
			// sent, not whether it was delivered.
			SmsManager.getDefault().sendTextMessage(number, null, text, sent, null);
		} catch (Exception e) {
			Log.e(TAG, "can not send sms to " + number);
			// When the send throws, the sent intent never fires. The receiver is removed here, and
			// failure is reported at once on the caller's thread.
			app.unregisterReceiver(receiver);
			result.onSmsResult(false);
		}
	}
}
