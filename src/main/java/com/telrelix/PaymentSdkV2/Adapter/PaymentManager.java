/*
 * Keeps the payment channel adapters that initialised, keyed by channel name in config order, and
 * passes the start, stop and destroy calls to each of them. Every channel needs a class named
 * Payment plus its key in the Adapter package. doDestroy empties the set, and
 * PaymentJoy.startCharge checks isEmpty to run initPay again.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the adapter of each configured channel (channel "CMG" -> PaymentCMG), runs its initPay
 * with PaymentConfig as callback, and keeps those that initialised.
 */
public class PaymentManager {

	private static final String TAG = "PaymentManager";

	private static PaymentManager mInstance = null;

	private Map<String, PaymentPayImp> mPayments = new LinkedHashMap<String, PaymentPayImp>();

	public static PaymentManager getInstance() {
		if (mInstance == null)
			mInstance = new PaymentManager();
		return mInstance;
	}

	public void initPay(Activity activity, PaymentConfig config) {
		// Cleared first, so a repeated initPay replaces the set rather than adding to it.
		mPayments.clear();
		for (Map.Entry<String, PaymentConfig.Channel> e : config.getChannels().entrySet()) {
			PaymentConfig.Channel ch = e.getValue();
			try {
				// A missing class, a failing constructor or a class that is not a PaymentPayImp
				// all land in the catch, which skips only that channel.
				PaymentPayImp pay = (PaymentPayImp) Class.forName(
						"com.telrelix.PaymentSdkV2.Adapter.Payment" + e.getKey()).newInstance();
				// Only channels whose initPay returns true become reachable through getGivenPay.
				if (pay.initPay(activity, ch.mAgentId, ch.mAppKey, config)) {
					mPayments.put(e.getKey(), pay);
				} else {
					Log.e(TAG, "initPay failed: " + e.getKey());
				}
			} catch (Exception ex) {
				Log.e(TAG, "no payment " + e.getKey());
			}
		}
	}

	/** True when no channel is ready, e.g. after doDestroy. */
	public boolean isEmpty() {
		return mPayments.isEmpty();
	}

	public PaymentPayImp getGivenPay(String paymentType) {
		// null for a channel that is not configured or did not initialise.
		return mPayments.get(paymentType);
	}

	public void doStart() {
		for (PaymentPayImp pay : mPayments.values())
			pay.doStart();
	}

	public void doStop() {
		for (PaymentPayImp pay : mPayments.values())
			pay.doStop();
	}

	/** Adapters drop their callback here, so they are dropped too and set up again on next use. */
	public void doDestroy() {
		for (PaymentPayImp pay : mPayments.values())
			pay.doDestroy();
		mPayments.clear();
	}
}
