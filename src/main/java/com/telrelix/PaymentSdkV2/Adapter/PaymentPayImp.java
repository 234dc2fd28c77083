/*
 * Contract for one payment channel adapter: initPay comes before any Pay, and doStart, doStop and
 * doDestroy follow the activity lifecycle through PaymentManager.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * One payment channel. PaymentManager builds it by its config name (PaymentCMG for "CMG") and
 * calls initPay once; Pay reports to the PaymentInnerCb given there.
 */
public abstract class PaymentPayImp {

	/**
	 * Returning false keeps the channel out of PaymentManager's set.
	 */
	public abstract boolean initPay(Context appContent, String agentId, String appKey, PaymentInnerCb cb);

	/**
	 * PaymentJoy passes the real point as cpid, the listed price as gameInfo and the charge point
	 * index, then reserve1 and the config price as reserves.
	 */
	public abstract void Pay(Context appContent, String cpid, String gameInfo, String chargeIndex, String... reserves);

	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();

	public abstract void Final();
}
