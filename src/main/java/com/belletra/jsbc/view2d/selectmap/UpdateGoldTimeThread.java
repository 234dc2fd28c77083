/*
 * Background thread that, once a second, posts a refresh of the gold league cool-down display to
 * the activity's UI thread. setCurrentMapId chooses which map is drawn, and destroy ends the loop.
 * mMapId and mDestroyed are volatile because they are written and read from different threads.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.widget.ImageView;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 每秒刷新当前黄金联赛地图的冷却倒计时；冷却结束时显示“可以进入”。黄金联赛地图只有编号为1的赛道。
 */
public class UpdateGoldTimeThread extends Thread {
	private final SelectMap mActivity;
	private volatile int mMapId;
	private volatile boolean mDestroyed;

	public UpdateGoldTimeThread(SelectMap activity) {
		mActivity = activity;
	}

	public void setCurrentMapId(int mapId) {
		mMapId = mapId;
	}

	/** 结束线程，可多次调用 */
	public void destroy() {
		mDestroyed = true;
		// interrupt wakes the thread from sleep, so it exits at once instead of waiting up to a
		// second.
		interrupt();
	}

	@Override
	public void run() {
		while (!mDestroyed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					update();
				}
			});
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void update() {
		int mapId = mMapId;
		// Map id 0 draws nothing. A refresh that was posted before destroy also stops here.
		if (mDestroyed || mapId == 0 || !Util.isGoldRace(mapId)) {
			return;
		}
		// Remaining cool-down in ms for course 1. showTime turns negative values into 0 and
		// displays minutes and seconds.
		long left = Util.getModelTime(mapId, 1);
		mActivity.findViewById(R.id.map_gold_show).setBackgroundResource(
				left == 0 ? R.drawable.select_map_can_gold_text : R.drawable.select_map_gold_counddown_text);
		Util.showTime((ImageView) mActivity.findViewById(R.id.map_gold_time_one),
				(ImageView) mActivity.findViewById(R.id.map_gold_time_two),
				(ImageView) mActivity.findViewById(R.id.map_gold_time_three),
				(ImageView) mActivity.findViewById(R.id.map_gold_time_four), left, 0);
	}
}
