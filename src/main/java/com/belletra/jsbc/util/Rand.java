/*
 * An eager singleton around one java.util.Random, where setSeed makes later draws repeat; since
 * nextFloat is in [0, 1), isTrigger(0) is always false and isTrigger(1) is always true.
 */
package com.belletra.jsbc.util;

import java.util.Random;

/**
 * The game's random numbers.
 */
public class Rand {
	private static Rand mInstance = new Rand();

	private Random mRandom = new Random();

	public static Rand getInstance() {
		return mInstance;
	}

	public void setSeed(long seed) {
		mRandom.setSeed(seed);
	}

	/** True with the chance rate (0..1). */
	public boolean isTrigger(float rate) {
		return mRandom.nextFloat() < rate;
	}
}
