/*
 * Abstract result type for gold purchases; subclasses supply the gold check.
 */
package com.belletra.thirdparty.pay;

/**
 * Result of a purchase paid with game gold: Fee.payWithGold asks hasEnoughGold before it
 * reports success.
 */
public abstract class PayResultGold extends PayResult {
	public abstract boolean hasEnoughGold();
}
