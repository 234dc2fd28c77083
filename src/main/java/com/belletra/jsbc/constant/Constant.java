/*
 * Process-wide values shared across the game, filled in once at startup.
 */
package com.belletra.jsbc.constant;

public class Constant {
	/** The screen's display density, set once at start by StaticInit. */
	public static float screenDensity;
}
