/*
 * Two calls the payment code makes to stop and restart the running game.
 */
package com.belletra.thirdparty.pay;

/**
 * Lets Fee pause and resume the game around a payment, as PayConfig asks.
 */
public interface PayController {
	void pauseGame();

	void resumeGame();
}
