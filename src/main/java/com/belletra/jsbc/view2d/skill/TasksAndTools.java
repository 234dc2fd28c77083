/*
 * Pre-race screen. It fills in the three tasks of the selected map and course from Util, shows the
 * player's item counts, and starts a single race. Item counts are refreshed in onResume, so they
 * are current after a visit to the store. The static mNewItems flags outlive any one instance:
 * setNewItemPurchased raises a flag, showItems shows the matching marker, and start clears them
 * all.
 */
package com.belletra.jsbc.view2d.skill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 比赛前的任务与道具界面：当前赛道的三个任务、要带入比赛的道具，以及开始比赛
 */
public class TasksAndTools extends BaseActivity {
	/**
	 * Three parallel arrays in which index i holds the views for task i + 1.
	 */
	private static final int[] TASK_DES = { R.id.task1_des, R.id.task2_des, R.id.task3_des };
	private static final int[] TASK_FLAG = { R.id.task1_flag, R.id.task2_flag, R.id.task3_flag };
	private static final int[] TASK_PRIZE = { R.id.task1_prize, R.id.task2_prize, R.id.task3_prize };
	// 0 导弹，1 地雷，2 防御，3 加速，4 大炸弹
	private static final int[] ITEM_NUM = { R.id.tools_missile_num, R.id.tools_mine_num, R.id.tools_defense_num,
			R.id.tools_speed_num, R.id.tools_big_num };
	/**
	 * Has four entries while ITEM_NUM has five, so the big bomb has no new marker.
	 */
	private static final int[] ITEM_NEW = { R.id.tools_missile_new, R.id.tools_mine_new, R.id.tools_defense_new,
			R.id.tools_speed_new };

	// 商城中新买到的道具，在这里标记"新"
	private static boolean[] mNewItems = new boolean[ITEM_NEW.length];

	/**
	 * itemIdx: 0 导弹，1 地雷，2 防御，3 加速
	 */
	public static void setNewItemPurchased(int itemIdx) {
		// itemIdx outside 0..3 throws ArrayIndexOutOfBoundsException.
		mNewItems[itemIdx] = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasks_and_tools);
		showTasks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从商城回来后刷新道具数量
		showItems(this);
	}

	private void showTasks() {
		int map = PlayerInfo.getInstance().MAP_ID;
		int model = PlayerInfo.getInstance().MAP_ID_INDEX;
		for (int i = 0; i < TASK_DES.length; i++) {
			int task = i + 1;
			((TextView) findViewById(TASK_DES[i])).setText(Util.getTaskDes(map, model, task));
			((TextView) findViewById(TASK_PRIZE[i])).setText(Util.getTaskPrize(map, model, task) + "");
			findViewById(TASK_FLAG[i]).setBackgroundResource(
					Util.checkTheTaskIsSuccess(map, model, task) ? R.drawable.task_finish_sign
							: R.drawable.task_finish_sign0);
		}
	}

	/**
	 * 显示要带入比赛的道具数量(布局 tasks_items)，挑战道具界面也用它
	 */
	public static void showItems(Activity act) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// Must follow the ITEM_NUM order: missile, mine, defense, speed-up, big bomb.
		int[] nums = { info.getItemMissile(), info.getItemMine(), info.getItemDefense(), info.getItemSpeedUp(),
				info.getItemBig() };
		for (int i = 0; i < ITEM_NUM.length; i++) {
			((TextView) act.findViewById(ITEM_NUM[i])).setText("x" + nums[i]);
		}
		for (int i = 0; i < ITEM_NEW.length; i++) {
			// INVISIBLE rather than GONE keeps the layout from shifting when a marker appears or
			// disappears.
			act.findViewById(ITEM_NEW[i]).setVisibility(mNewItems[i] ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void store(View view) {
		NavigatorUtil.goToStore(this);
	}

	public void start(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// 道具已带入比赛，不再是新的
		for (int i = 0; i < mNewItems.length; i++) {
			mNewItems[i] = false;
		}
		finish();
		// The screen is finished first, then the race is entered with single-race game data.
		Handler3D.entryGame(this, GameData.create(RaceDescriptor.RaceMode.SINGLE));
	}

	// 选赛道界面已关闭，返回时重新打开
	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Intent intent = new Intent(getApplicationContext(), SelectMap.class);
		startActivity(intent);
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
