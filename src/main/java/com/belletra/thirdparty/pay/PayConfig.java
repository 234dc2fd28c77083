/*
 * Plain holder of the two flags a payment reads before and after it runs; the two-argument
 * constructor sets both at once.
 */
package com.belletra.thirdparty.pay;

/**
 * How a payment treats a running game: pause it when the payment starts, resume it when the
 * payment ends. Both are off unless set.
 */
public class PayConfig {
	public boolean autoPauseGame;
	public boolean autoResumeGame;

	public PayConfig() {
	}

	public PayConfig(boolean autoPauseGame, boolean autoResumeGame) {
		this.autoPauseGame = autoPauseGame;
		this.autoResumeGame = autoResumeGame;
	}
}
