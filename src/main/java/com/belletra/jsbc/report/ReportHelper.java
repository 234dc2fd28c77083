/*
 * Static helpers that send events through Report and build report values. playBegin and playPause
 * pair up around the time a screen is shown, using the context and screen name saved by
 * setActivityName, so setActivityName must run before playPause posts.
 */
package com.belletra.jsbc.report;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.Report;

/**
 * The game's reports built on Report: time spent on each screen, player level, device memory and
 * the current race's name.
 */
public class ReportHelper {
	private static Context sContext;
	private static String sActivityName;
	private static long sPlayBegin;

	public static void setActivityName(Activity activity) {
		sContext = activity.getApplicationContext();
		sActivityName = activity.getClass().getSimpleName();
	}

	public static void playBegin() {
		sPlayBegin = SystemClock.elapsedRealtime();
	}

	/**
	 * Reports the seconds spent on the current screen since playBegin.
	 */
	public static void playPause() {
		// Zero marks that no timer is running, so a second pause without a new playBegin reports
		// nothing.
		if (sPlayBegin == 0)
			return;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("screen", sActivityName);
		// Whole seconds by integer division, e.g. 2999 ms reports 2.
		params.put("seconds", (SystemClock.elapsedRealtime() - sPlayBegin) / 1000);
		Report.event.onEvent(sContext, "游戏时长", params);
		// Clearing the start keeps one visit from being reported twice.
		sPlayBegin = 0;
	}

	/**
	 * The player's level is the number of cars owned.
	 */
	public static int getPlayerLV() {
		return PlayerInfo.getInstance().car.size();
	}

	public static void reportMemoryLimit(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		Map<String, Object> params = new HashMap<String, Object>();
		// memoryClass is the per-app heap limit in megabytes, as ActivityManager gives it.
		params.put("memoryClass", am.getMemoryClass());
		Report.event.onEvent(activity, "内存上限", params);
	}

	/**
	 * "地图" + map id + "-" + track index, e.g. 地图2-3.
	 */
	public static String getCurrentRaceName() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		return "地图" + info.MAP_ID + "-" + info.MAP_ID_INDEX;
	}
}
