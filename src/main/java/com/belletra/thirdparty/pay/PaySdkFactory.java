/*
 * Maps the chosen SDK type to a Fee implementation, and ends the app on exit.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;

/**
 * Builds the Fee for the billing SDK the market uses, and runs that SDK's exit.
 */
public class PaySdkFactory {
	public enum PaySdkType {
		GAME_BASE
	}

	private final PaySdkType mType;

	public PaySdkFactory(PaySdkType type) {
		mType = type;
	}

	public Fee build(Activity activity) {
		switch (mType) {
		case GAME_BASE:
			return new Fee_GameBase(activity, false);
		default:
			return null;
		}
	}

	/**
	 * The game base SDK ends the game itself once the callback has run.
	 */
	public void exit(Activity activity, Fee.ExitCallBack cb) {
		// The callback runs before finish and System.exit(0); System.exit ends the process, so no
		// code after this call runs.
		cb.onExit();
		activity.finish();
		System.exit(0);
	}
}
