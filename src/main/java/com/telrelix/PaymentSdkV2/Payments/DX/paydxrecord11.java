/*
 * Runs one SMS charge as four stacked screens, of which show keeps one visible: confirm, a cancel
 * prompt, sending and sent. The confirm button sends the built text through
 * PaymentInterface.sendSms, and the radio's answer either moves to the sent screen or reports
 * failure. Every exit goes through report, which calls the static mCb and then finishes the
 * activity. mCb must therefore be set before each start.
 */
package com.telrelix.PaymentSdkV2.Payments.DX;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Payments.PaymentInterface;

import java.util.ArrayList;

/**
 * SMS charge screen of PaymentDX: confirm (payment_dialog), really cancel (save_dialog), sending
 * (progress_dialog) and sent (suc_dialog). The SMS is the command code followed by the billing
 * code, sent to the access number. Reports once through mCb, then closes.
 */
public class paydxrecord11 extends Activity {

	private static final String TAG = "paydxrecord11";

	/** Set by PaymentDX before each start. */
	public static PaymentInnerCb mCb;

	/**
	 * Sent back as the first callback element on every result.
	 */
	private String chargeid;
	/**
	 * Passed back only with code 1; every other result sends an empty string in its place.
	 */
	private String price;
	/**
	 * Indexed as the layouts array: 0 confirm, 1 cancel prompt, 2 sending, 3 sent. show and
	 * onKeyDown both rely on this order.
	 */
	private View[] views = new View[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry these extras.
		Bundle extras = getIntent().getExtras();
		chargeid = extras.getString("chargeid");
		price = extras.getString("price");
		final String smsNumber = extras.getString("smsNumber");
		// The two extras are joined with no separator between them.
		final String smsText = extras.getString("smsCode") + extras.getString("smsnum");

		RelativeLayout layout = new RelativeLayout(this);
		addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		String[] layouts = { "payment_dialog", "save_dialog", "progress_dialog", "suc_dialog" };
		for (int i = 0; i < 4; i++) {
			// Layouts are resolved by name at runtime, so all four must exist in the app's
			// resources. getIdentifier gives 0 for an unknown name, and inflating 0 throws.
			views[i] = View.inflate(this, getResources().getIdentifier(layouts[i], "layout", getPackageName()), null);
			// All four share one centred param and stay attached for the activity's life. Only
			// their visibility changes.
			layout.addView(views[i], param);
		}
		show(0);

		((TextView) find("text1")).setText("尊敬的用户，点击确认即同意购买" + extras.getString("smsdesc") + "，信息费"
				+ extras.getString("smsprice") + "元（不含通信费），确认购买？");
		find("buttonok").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sending screen goes up before the SMS is handed over, so back is already
				// ignored while the radio's answer is pending.
				show(2);
				PaymentInterface.sendSms(paydxrecord11.this, smsNumber, smsText, new PaymentInterface.SmsResult() {
					@Override
					public void onSmsResult(boolean sent) {
						if (sent) {
							// Nothing is reported yet. The sent screen reports success through
							// buttonok2 or back.
							show(3);
						} else {
							Toast.makeText(paydxrecord11.this, "发送失败！", Toast.LENGTH_LONG).show();
							// A failed send reports code 2, so the price goes back empty.
							report(2);
						}
					}
				});
			}
		});
		find("buttoncancel").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel on the confirm screen does not report. It only opens the prompt.
				show(1);
			}
		});
		find("buttonok1").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// buttonok1 on the prompt returns to the confirm screen without sending anything.
				show(0);
			}
		});
		find("buttoncancel1").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report(2);
			}
		});
		find("buttonok2").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report(1);
			}
		});
	}

	/**
	 * Ids are looked up by name across the whole content view, which holds all four screens. Each
	 * id name must differ between the four layouts, or one screen's button shadows another's.
	 */
	private View find(String id) {
		return findViewById(getResources().getIdentifier(id, "id", getPackageName()));
	}

	/** Shows views[index] only. */
	private void show(int index) {
		for (int i = 0; i < 4; i++)
			views[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
	}

	/**
	 * Always builds four elements: chargeid, the price for code 1 or else an empty string, and
	 * then two empty strings. finish follows so that the screen closes with its result.
	 */
	private void report(int code) {
		ArrayList<String> cbParam = new ArrayList<String>();
		cbParam.add(chargeid);
		cbParam.add(code == 1 ? price : "");
		cbParam.add("");
		cbParam.add("");
		Log.e(TAG, "result " + code);
		mCb.InnerResult(code, cbParam);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the SMS is out is ignored; otherwise it cancels the charge.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while sending is consumed and does nothing. On the sent screen it reports 1; on
			// confirm or the prompt it reports 2.
			if (views[2].getVisibility() != View.VISIBLE)
				report(views[3].getVisibility() == View.VISIBLE ? 1 : 2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
