/*
 * Builds the selection rows for a charge point by keeping only the channels in its payment map
 * that PaymentManager can serve.
 */
package com.telrelix.PaymentSdkV2.ui;

import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentUiDataAdapter {

	/**
	 * The channels of a charge point whose adapter is ready, in config order; empty for an
	 * unknown point.
	 */
	public static List<PaymentListData> getValidpayment(String chgpt) {
		List<PaymentListData> list = new ArrayList<PaymentListData>();
		PaymentConfig config = PaymentConfig.getInstance();
		PaymentConfig.ChargePoint pt = config.GetOneChargePtPayment(chgpt);
		if (pt != null) {
			// Rows follow the iteration order of mPayments.
			for (Map.Entry<String, String> e : pt.mPayments.entrySet()) {
				// A non-null getGivenPay is what marks a channel as ready. Every key that passes
				// must also be present in config.getChannels(), whose mName fills the row's name.
				if (PaymentManager.getInstance().getGivenPay(e.getKey()) != null) {
					list.add(new PaymentListData(chgpt, e.getKey(), e.getValue(),
							config.getChannels().get(e.getKey()).mName));
				}
			}
		}
		return list;
	}
}
