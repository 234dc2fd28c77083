/*
 * Gives each analytics area a shared static instance (Report.base, Report.account and so on) whose
 * methods format a line and write it to Android's info log under one tag. Nothing is sent or
 * stored, except the account id that Account keeps.
 */
package com.belletra.thirdparty.report;

import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Game analytics: sessions, account level, missions, rewards, item use and events. No
 * analytics service is joined, so every report is written to the log under TAG.
 */
public final class Report {
	public static final String TAG = "Report";

	public static final Base base = new Base();
	public static final Account account = new Account();
	public static final Mission mission = new Mission();
	public static final Pay pay = new Pay();
	public static final Item item = new Item();
	public static final Event event = new Event();

	private static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static final class Base {
		public void onResume(Activity activity) {
			log("resume " + activity.getClass().getSimpleName());
		}

		public void onPause(Activity activity) {
			log("pause " + activity.getClass().getSimpleName());
		}
	}

	public static final class Account {
		/**
		 * Android id read on the first register; it stays null until then, and later calls keep
		 * the first value.
		 */
		private String mAccount;

		/** The account is the device's Android id; registered once. */
		public void register(Activity activity) {
			if (mAccount == null) {
				mAccount = android.provider.Settings.Secure.getString(
						activity.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				log("account " + mAccount);
			}
		}

		public void setLv(int lv) {
			log("level " + lv);
		}
	}

	public static final class Mission {
		public void onBegin(String missionId) {
			log("mission begin " + missionId);
		}

		public void onCompleted(String missionId) {
			log("mission completed " + missionId);
		}
	}

	public static final class Pay {
		public void onReward(double amount, String reason) {
			// The cast to long drops the fraction: an amount of 12.9 is logged as 12.
			log("reward " + (long) amount + " " + reason);
		}
	}

	public static final class Item {
		public void onUseItem(String itemName, int count) {
			log("use item " + itemName + " x" + count);
		}
	}

	public static final class Event {
		public void onEvent(Context context, String eventId,
				Map<String, Object> params) {
			// A null context logs as "-", and null params leave the params part out; params print
			// through the map's toString.
			log("event " + eventId + " in " + (context == null ? "-" : context.getClass().getSimpleName())
					+ (params == null ? "" : " " + params));
		}
	}
}
