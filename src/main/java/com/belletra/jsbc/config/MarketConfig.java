package com.belletra.jsbc.config;

import com.belletra.thirdparty.pay.PaySdkFactory;

/**
 * What this market build ships with.
 */
public class MarketConfig {
	/** The billing SDK that Fee is built for. */
	public static final PaySdkFactory.PaySdkType FEE_SDK = PaySdkFactory.PaySdkType.GAME_BASE;
}
