/*
 * Static state for challenge mode: a new-player notice value set from outside, and a way to clear
 * the stored oil-restore time from the challenge preferences.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.Context;

/**
 * 挑战模式
 */
public class Challenge {
	private static final String PREFS = "challenge";
	private static final String KEY_OLI_TIME = "oli_time";

	// 挑战模式的新手提示
	private static int mNewPlayerNotice;

	public static void setNewPlayerNotice(int notice) {
		mNewPlayerNotice = notice;
	}

	/**
	 * 买了油之后清除油的恢复计时
	 */
	public static void clearOliTime(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_OLI_TIME).commit();
	}
}
