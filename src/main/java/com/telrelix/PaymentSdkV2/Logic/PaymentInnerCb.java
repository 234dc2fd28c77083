/*
 * The one callback every channel adapter uses; PaymentConfig implements it and forwards to
 * PaymentCb.
 */
package com.telrelix.PaymentSdkV2.Logic;

import java.util.ArrayList;

/**
 * How a channel reports a charge: code 1 paid, 2 failed, 4 cancelled; params is
 * [charge point, price on success else "", x, y].
 */
public interface PaymentInnerCb {
	public abstract void InnerResult(int code, ArrayList<String> params);
}
