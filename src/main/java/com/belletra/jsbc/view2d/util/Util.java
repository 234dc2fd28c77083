/*
 * Static game rules over the tables Init.ALL_CAR and Init.ALL_MAP and the player state in
 * PlayerInfo. They cover whether a car can be bought, map unlocking and cup counts, the gold
 * league cool-down, task data and results, and drawing numbers with digit images. Map ids become
 * list indexes by subtracting one, while course and task numbers go to Init.getModelSave and
 * MapModel unchanged. unLockTheCars, unLockAllMap, updateMapTime, setTaskSuccess and getMapTime
 * change player state in memory and do not call Init.save.
 */
package com.belletra.jsbc.view2d.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.view2d.init2d.Car;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 游戏规则：车的购买条件、地图解锁与奖杯、黄金联赛计时、任务，以及数字图片的显示。
 * 车编号从0开始；地图和赛道编号从1开始。
 */
public class Util {
	/**
	 * Result of canBuyCar: either a way to buy the car or the thing still missing.
	 */
	public enum CAN_BUY {
		YES_WITH_GOLD, YES_WITH_MONEY, YES_WITH_FRAGMENTS, NEED_GOLD, NEED_FRAGMENTS, NEED_CUPS, ALREADY_HAVE
	}

	/** 黄金联赛进入一次后的等待时间，毫秒 */
	public static final long GOLD_RACE_COOL_DOWN = 30 * 60 * 1000;

	private static final int[] NUM_IMG = { R.drawable.finish_num_0, R.drawable.finish_num_1, R.drawable.finish_num_2,
			R.drawable.finish_num_3, R.drawable.finish_num_4, R.drawable.finish_num_5, R.drawable.finish_num_6,
			R.drawable.finish_num_7, R.drawable.finish_num_8, R.drawable.finish_num_9 };
	private static final int[] GOLD_NUM_IMG = { R.drawable.gold_num_0, R.drawable.gold_num_1, R.drawable.gold_num_2,
			R.drawable.gold_num_3, R.drawable.gold_num_4, R.drawable.gold_num_5, R.drawable.gold_num_6,
			R.drawable.gold_num_7, R.drawable.gold_num_8, R.drawable.gold_num_9 };
	private static final int[] GOLD_FINISH_IMG = { R.drawable.gold_finish_0, R.drawable.gold_finish_1,
			R.drawable.gold_finish_2, R.drawable.gold_finish_3, R.drawable.gold_finish_4, R.drawable.gold_finish_5,
			R.drawable.gold_finish_6, R.drawable.gold_finish_7, R.drawable.gold_finish_8, R.drawable.gold_finish_9 };

	/**
	 * 顺序：已拥有、奖杯不足、碎片车（缺碎片/碎片已齐）、人民币车、金币车（够/不够）。
	 */
	public static CAN_BUY canBuyCar(int carId) {
		// A car counted as owned, including a test-drive car, returns ALREADY_HAVE before any cost
		// check.
		if (hasCar(carId)) {
			return CAN_BUY.ALREADY_HAVE;
		}
		Car car = Init.ALL_CAR.get(carId);
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// A cup requirement of 0 means the car has none.
		if (car.getUnlockCups() > 0 && info.getCup() < car.getUnlockCups()) {
			return CAN_BUY.NEED_CUPS;
		}
		boolean fragmentCar = false;
		boolean missing = false;
		// The car's true flags mark the fragments it needs, and the player must hold each of those
		// indexes. For example, car {true,false,true} with player {true,true,false} gives
		// NEED_FRAGMENTS.
		for (int i = 0; i < car.getFragments().length; i++) {
			if (car.getFragments()[i]) {
				fragmentCar = true;
				if (!info.getFragments()[i]) {
					missing = true;
				}
			}
		}
		if (fragmentCar) {
			return missing ? CAN_BUY.NEED_FRAGMENTS : CAN_BUY.YES_WITH_FRAGMENTS;
		}
		if (car.getPriceRmb() > 0) {
			return CAN_BUY.YES_WITH_MONEY;
		}
		// getPrice counts in units of 10000 gold, so a price of 5 needs 50000.
		return info.getMoney() >= car.getPrice() * 10000 ? CAN_BUY.YES_WITH_GOLD : CAN_BUY.NEED_GOLD;
	}

	/** 已拥有，或车4、车6还有试驾次数 */
	public static boolean hasCar(int carId) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		return info.car.contains(carId) || (carId == 4 && info.getCar5TestDrive() > 0)
				|| (carId == 6 && info.getCar7TestDrive() > 0);
	}

	public static boolean checkStreng(int carId) {
		return PlayerInfo.getInstance().isCarStreng(carId);
	}

	/** 车的计费道具编号 501..508 */
	public static int carIdToItemId(int carId) {
		// Car 0 gives 501.
		return 501 + carId;
	}

	public static void unLockTheCars(int carId) {
		// The check keeps the owned list free of duplicates.
		if (!PlayerInfo.getInstance().car.contains(carId)) {
			PlayerInfo.getInstance().car.add(carId);
		}
	}

	public static void updateSpaecialCarAttribute(ImageView icon, TextView desc, TextView hint, int carIndex) {
		Car car = Init.ALL_CAR.get(carIndex);
		// Attribute 0 means no special ability, and all three views are hidden with GONE.
		if (car.getSpecialAttribute() == 0) {
			icon.setVisibility(View.GONE);
			desc.setVisibility(View.GONE);
			hint.setVisibility(View.GONE);
		} else {
			icon.setImageResource(car.getSpecialIcon());
			desc.setText(car.getSpecialDesc());
			hint.setText(car.getSpecialHint());
			icon.setVisibility(View.VISIBLE);
			desc.setVisibility(View.VISIBLE);
			hint.setVisibility(View.VISIBLE);
		}
	}

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static boolean checkIsHasMap(int mapId) {
		return Init.getMapSave(mapId).isUnlock();
	}

	public static boolean mapIsLock(int mapId) {
		return !checkIsHasMap(mapId);
	}

	public static boolean isGoldRace(int mapId) {
		// mapId 1 is list index 0; id 0, or an id past the end of the list, throws.
		return Init.ALL_MAP.get(mapId - 1).isGoldRace();
	}

	public static void unLockAllMap() {
		for (MapSave save : PlayerInfo.getInstance().map) {
			save.setUnlock(true);
		}
	}

	public static int returnMapNeedCupNum(int mapId) {
		return Init.ALL_MAP.get(mapId - 1).getNeedCup();
	}

	/** 黄金联赛限时，毫秒；普通地图为0 */
	public static long getGoldRaceTime(int mapId, int model) {
		return Init.ALL_MAP.get(mapId - 1).getGoldTime();
	}

	/** 冷却开始的时间，0 表示可以免费进入。冷却结束时清零。 */
	public static long getMapTime(int mapId, int model) {
		ModelSave save = Init.getModelSave(mapId, model);
		// Once 30 minutes have passed, the start time is cleared and the map is free again, so
		// this getter also writes to the save.
		if (save.getTime() != 0 && System.currentTimeMillis() - save.getTime() >= GOLD_RACE_COOL_DOWN) {
			save.setTime(0);
		}
		return save.getTime();
	}

	/** 冷却剩余的毫秒数，0 表示可以进入 */
	public static long getModelTime(int mapId, int model) {
		long start = getMapTime(mapId, model);
		// Example: cooling that started 10 minutes ago leaves 20 * 60 * 1000 = 1200000 ms.
		return start == 0 ? 0 : start + GOLD_RACE_COOL_DOWN - System.currentTimeMillis();
	}

	public static void updateMapTime(int mapId, int model, long time) {
		Init.getModelSave(mapId, model).setTime(time);
	}

	public static int getPrizeCupInTheMap(int mapId) {
		int sum = 0;
		// Adds up courses 1 through the number of courses the map has.
		for (int model = 1; model <= Init.ALL_MAP.get(mapId - 1).getMapModels().size(); model++) {
			sum += getPrizeCupInTheModel(mapId, model);
		}
		return sum;
	}

	public static int getTotalPrizeCupInTheMap(int mapId) {
		int sum = 0;
		for (int model = 1; model <= Init.ALL_MAP.get(mapId - 1).getMapModels().size(); model++) {
			sum += getTotalPrizeCupInTheModel(mapId, model);
		}
		return sum;
	}

	public static int getPrizeCupInTheModel(int mapId, int model) {
		int sum = 0;
		// Goes over tasks 1 to 3 of the course and adds a task's prize only if that task is done.
		for (int task = 1; task <= 3; task++) {
			if (checkTheTaskIsSuccess(mapId, model, task)) {
				sum += getTaskPrize(mapId, model, task);
			}
		}
		return sum;
	}

	public static int getTotalPrizeCupInTheModel(int mapId, int model) {
		int sum = 0;
		for (int task = 1; task <= 3; task++) {
			sum += getTaskPrize(mapId, model, task);
		}
		return sum;
	}

	/** 最好名次，0 表示没有完成过 */
	public static int returnMapRanking(int mapId, int model) {
		return Init.getModelSave(mapId, model).getRanking();
	}

	public static int getMapReward(int mapId, int model, int ranking) {
		return getModel(mapId, model).getGold(ranking);
	}

	public static String getTaskDes(int mapId, int model, int taskNo) {
		return getModel(mapId, model).getTask(taskNo).getDes();
	}

	public static int getTaskPrize(int mapId, int model, int taskNo) {
		return getModel(mapId, model).getTask(taskNo).getPrize();
	}

	/** rank / mine / defense / money / missile / item */
	public static String getTaskType(int mapId, int model, int taskNo) {
		return getModel(mapId, model).getTask(taskNo).getType();
	}

	public static int getTaskNum(int mapId, int model, int taskNo) {
		return getModel(mapId, model).getTask(taskNo).getNum();
	}

	public static boolean checkTheTaskIsSuccess(int mapId, int model, int taskNo) {
		return Init.getModelSave(mapId, model).isTaskSuccess(taskNo);
	}

	public static void setTaskSuccess(int mapId, int model, int taskNo) {
		Init.getModelSave(mapId, model).setTaskSuccess(taskNo);
	}

	public static int numToImgGold(int digit) {
		return GOLD_NUM_IMG[digit];
	}

	/**
	 * 用数字图片显示 num。style 50 金币数字，51 倍数数字，其余（0、1、2）普通数字。lp 用于第一位之后的每一位。
	 */
	public static void showNum(ViewGroup layout, Context context, long num, int style, LinearLayout.LayoutParams lp) {
		// Any style other than 50 or 51 uses the plain digit images.
		int[] images = style == 50 ? GOLD_NUM_IMG : (style == 51 ? GOLD_FINISH_IMG : NUM_IMG);
		layout.removeAllViews();
		// num must not be negative, because each character becomes a table index by subtracting
		// '0'.
		String digits = String.valueOf(num);
		for (int i = 0; i < digits.length(); i++) {
			ImageView digit = new ImageView(context);
			digit.setBackgroundResource(images[digits.charAt(i) - '0']);
			// The first digit uses default layout params, so lp only spaces the digits that follow
			// it.
			if (lp != null && i > 0) {
				layout.addView(digit, lp);
			} else {
				layout.addView(digit);
			}
		}
	}

	/**
	 * 毫秒显示为 分分:秒秒，最多 99:59。
	 */
	public static void showTime(ImageView d1, ImageView d2, ImageView d3, ImageView d4, long time, int style) {
		// Negative times show 00:00 and longer times are capped. For example, 125000 ms gives 2
		// minutes 5 seconds, shown as 0 2 0 5.
		long seconds = Math.min(Math.max(time, 0) / 1000, 99 * 60 + 59);
		long minutes = seconds / 60;
		seconds %= 60;
		d1.setBackgroundResource(NUM_IMG[(int) (minutes / 10)]);
		d2.setBackgroundResource(NUM_IMG[(int) (minutes % 10)]);
		d3.setBackgroundResource(NUM_IMG[(int) (seconds / 10)]);
		d4.setBackgroundResource(NUM_IMG[(int) (seconds % 10)]);
	}

	private static MapModel getModel(int mapId, int model) {
		return Init.ALL_MAP.get(mapId - 1).getMapModel(model);
	}
}
