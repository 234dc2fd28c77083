/*
 * A SQLite store behind a lazily created singleton: createSingleton must run once, with any
 * Context, before getSingleton returns non-null. Callers get today's row id first, then bump that
 * day's logins, its per-type race counts or its prop text. Single race records are appended
 * without a link to a day, and every public method is synchronized on the instance.
 */
package com.belletra.jsbc.save;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store of user behaviour: one row per day (logins, races per race type, props used)
 * and one row per single race record.
 */
public class PersisitenceHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "user_behavior.db";
	private static final int DB_VERSION = 1;

	private static PersisitenceHelper mInstance;

	private PersisitenceHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static void createSingleton(Context context) {
		if (mInstance == null)
			mInstance = new PersisitenceHelper(context.getApplicationContext());
	}

	public static PersisitenceHelper getSingleton() {
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user_behavior (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " day TEXT NOT NULL UNIQUE, login INTEGER NOT NULL DEFAULT 0, use_prop TEXT)");
		// The race table is keyed by day and race type together, so each type has at most one
		// counter row per day.
		db.execSQL("CREATE TABLE user_behavior_race (day_id INTEGER NOT NULL, race_type INTEGER NOT NULL,"
				+ " num INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (day_id, race_type))");
		db.execSQL("CREATE TABLE user_behavior_single (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " race_type INTEGER, use_prop TEXT, extra TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The id of today's row, made when today has none yet.
	 */
	public synchronized long getUserBehaviorTodayId() {
		// Days are keyed by the device's local date as yyyy-MM-dd, and Locale.US keeps the digits
		// ASCII whatever the device language.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery("SELECT _id FROM user_behavior WHERE day = ?", new String[] { today });
		try {
			if (c.moveToFirst())
				return c.getLong(0);
		} finally {
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put("day", today);
		// Only day is given, so login starts at 0 and use_prop is null; insert returns -1 if the
		// row can't be written.
		return db.insert("user_behavior", null, values);
	}

	public synchronized void updateLogin(int todayId) {
		getWritableDatabase().execSQL("UPDATE user_behavior SET login = login + 1 WHERE _id = ?",
				new Object[] { todayId });
	}

	public synchronized void updateRace(int todayId, int raceType) {
		SQLiteDatabase db = getWritableDatabase();
		// Makes sure the counter row exists with num 0 and then increments it, so the first race
		// of a type on a day ends with num 1.
		db.execSQL("INSERT OR IGNORE INTO user_behavior_race (day_id, race_type) VALUES (?, ?)",
				new Object[] { todayId, raceType });
		db.execSQL("UPDATE user_behavior_race SET num = num + 1 WHERE day_id = ? AND race_type = ?",
				new Object[] { todayId, raceType });
	}

	public synchronized void saveUserBehaviorSingle(int raceType, String useProp, String extra, long time) {
		ContentValues values = new ContentValues();
		values.put("race_type", raceType);
		values.put("use_prop", useProp);
		values.put("extra", extra);
		values.put("time", time);
		getWritableDatabase().insert("user_behavior_single", null, values);
	}

	public synchronized void updateUseProp(int todayId, String useProp) {
		// Overwrites the day's prop text instead of appending to it.
		getWritableDatabase().execSQL("UPDATE user_behavior SET use_prop = ? WHERE _id = ?",
				new Object[] { useProp, todayId });
	}
}
