/*
 * A lazily created singleton that reports each successful payment id to Report as an event with a
 * "payId" parameter. The event is sent against whatever activity setContext last stored, so
 * setContext has to be called before payments are handled.
 */
package com.belletra.jsbc.pay;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

import com.belletra.thirdparty.report.Report;

/**
 * Told of every successful purchase. It follows the current activity and records each paid id
 * through Report; no gift beyond what each purchase gives is named anywhere, so none is given.
 */
public class GivenForPay {
	private static GivenForPay mInstance;

	private Activity mActivity;

	public static GivenForPay getSingleton() {
		if (mInstance == null)
			mInstance = new GivenForPay();
		return mInstance;
	}

	public void setContext(Activity activity) {
		mActivity = activity;
	}

	public void handlePaySuccess(String payId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("payId", payId);
		Report.event.onEvent(mActivity, "支付成功", params);
	}
}
