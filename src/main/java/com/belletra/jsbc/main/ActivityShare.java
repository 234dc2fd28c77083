/*
 * Holds the lifecycle work that every activity shares: logging, updating the report and analytics
 * hooks, and pointing the Fee and GivenForPay singletons at the current activity. Each activity
 * passes itself into these static methods from its own callbacks. A static counter goes up on each
 * onPause and down on each onResume, and it starts at 1, so the app counts as in the background
 * until the first resume.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.report.Report;

/**
 * 每个Activity的共享对象
 */
public final class ActivityShare {
	// 用来记录MainActivity是否在前台，为0的时候表示在前台，否则是后台
	private static int mOnPauseCount = 1;
	
	/**
	 * 获取Activity的类名
	 */
	public static String getActivityName(final Activity activity) {
		return activity.getClass().getName();
	}
	
	
	/**
	 * 返回false表程序仍在前台
	 */
	public static boolean isAppRunningInBackGround() {
		// Android finishes one activity's onPause before the next one's onResume, so switching
		// screens moves the count 0→1→0. This only holds if every activity calls both onPause and
		// onResume here.
		return mOnPauseCount > 0;
	}
	
	/**
	 * Activity的onCreate方法共享的部分
	 */
	public static void onCreate(final Activity activity) {
		WLog.d(getActivityName(activity) + " onCreate");
		WLog.d("task id: " + activity.getTaskId());
		
		ReportHelper.setActivityName(activity);
		StaticInit.init(activity);
		
		// The payment singletons are pointed at the newest activity. onResume repeats this so that
		// they follow whichever activity came to the front last.
		Fee.getSingleton().setContext(activity);
		GivenForPay.getSingleton().setContext(activity);
	}
	
	
	/**
	 * Activity的onDestroy方法共享的部分
	 */
	public static void onDestroy(final Activity activity) {
		WLog.d(getActivityName(activity) + " onDestory");
	}
	
	
	/**
	 * Activity的onPause方法共享的部分
	 */
	public static void onPause(final Activity activity) {
		WLog.d(getActivityName(activity) + " onPause");
		
		ReportHelper.playPause();
		Report.base.onPause(activity);
		mOnPauseCount += 1;
	}
	
	
	
	/**
	 * Activity的onResume方法共享的部分
	 */
	public static void onResume(final Activity activity) {
		WLog.d(getActivityName(activity) + " onResume");
		ReportHelper.setActivityName(activity);
		ReportHelper.playBegin();
		
		Report.base.onResume(activity);
		// The account is registered with the report service on every resume, followed by the
		// player level taken from ReportHelper.
		Report.account.register(activity);
		int lv = ReportHelper.getPlayerLV();
		WLog.d("set LV: " + lv);
		Report.account.setLv(lv);
		
		Fee.getSingleton().setContext(activity);
		GivenForPay.getSingleton().setContext(activity);

		// It drops to 0 on resume, which isResuming and isAppRunningInBackGround read as
		// foreground.
		mOnPauseCount -= 1;
	}
	
	
	
	/**
	 * Activity的onStop方法共享的部分
	 */
	public static void onStop(final Activity activity) {
		WLog.d(getActivityName(activity) + " onStop");
	}
	
	
	/**
	 * 播放2D背景音乐
	 */
	public static void playBGMusic2D() {
		AudioPlayer.getSingleton().play(R.raw.game_2d, true);
	}
	
	/**
	 * 播放3D背景音乐
	 */
	public static void playBGMusic3D() {
    	AudioPlayer.getSingleton().play(R.raw.game_3d, true);
	}
	
}
