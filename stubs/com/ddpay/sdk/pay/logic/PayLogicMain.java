// Stand-in for DDPay's SDK core: it holds the game's current Activity.
package com.ddpay.sdk.pay.logic;

import android.content.Context;

public class PayLogicMain {

	private static PayLogicMain instance;
	private Context gamecontext;

	public static PayLogicMain getInstance() {
		if (instance == null) {
			instance = new PayLogicMain();
		}
		return instance;
	}

	public Context getGamecontext() {
		return gamecontext;
	}

	public void setGamecontext(Context gamecontext) {
		this.gamecontext = gamecontext;
	}
}
