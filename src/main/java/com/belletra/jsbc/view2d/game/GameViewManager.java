/*
 * Lays the race screen's 2D layer over the game view in root and routes game events to it. create
 * builds the HUD for either a normal race (an inflated layout with ItemLayout and PauseLayout) or
 * a gold race (GoldRaceLayout), and stores the manager as the static instance that getInstance
 * returns. Update calls go to whichever layout exists, notices appear as short toasts, and a
 * finish screen replaces the HUD until clearFinishView and show bring it back.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;

/**
 * The 2D layer of the race screen: the HUD (ItemLayout or GoldRaceLayout, with the pause button), the notices,
 * and the finish screens.
 */
public class GameViewManager {
	/** Short notices about items. */
	public class CustomAnimation {
		public void showItemNoticeMinePrize() {
			showNotice("抢钱专家：暴雷炸中对手，抢到了金币！");
		}

		public void showDefenseHit() {
			showNotice("防御成功！");
		}

		public void showItemNoticeDefenseAbsor(String itemName) {
			showNotice("壁垒吸收了" + itemName + "，获得" + itemName + "一个");
		}
	}

	/**
	 * Set by create and cleared by destroy; null before the first create and after the current
	 * manager is destroyed.
	 */
	private static GameViewManager mInstance;

	public CustomAnimation mCustomAnimation = new CustomAnimation();

	private Activity mActivity;
	private ViewGroup mRoot;
	/**
	 * The view added to root; it is hidden while a finish view is shown.
	 */
	private View mHud;
	/**
	 * Exactly one of mItemLayout and mGoldRaceLayout is non-null, chosen by goldRace; the update
	 * methods check for null, so calls meant for the other race type are ignored.
	 */
	private ItemLayout mItemLayout;
	private GoldRaceLayout mGoldRaceLayout;
	/**
	 * The finish screen currently in root, or null.
	 */
	private View mFinishView;

	public static GameViewManager getInstance() {
		return mInstance;
	}

	/** Builds the HUD of a normal or gold race over the game view in root. */
	public static GameViewManager create(Activity activity, ViewGroup root, boolean goldRace) {
		// Each create replaces the static instance, even if an earlier manager still has its HUD
		// in a root.
		mInstance = new GameViewManager(activity, root, goldRace);
		return mInstance;
	}

	public static void destroy(GameViewManager manager) {
		// Only the current instance clears the static field, so destroying an older manager after
		// a newer create leaves the newer one reachable.
		if (mInstance == manager) {
			mInstance = null;
		}
	}

	private GameViewManager(Activity activity, ViewGroup root, boolean goldRace) {
		mActivity = activity;
		mRoot = root;
		if (goldRace) {
			mGoldRaceLayout = new GoldRaceLayout(activity);
			mHud = mGoldRaceLayout.getView();
		} else {
			// Inflated against root so it gets root's layout params, but not attached; it is added
			// once below.
			mHud = LayoutInflater.from(activity).inflate(R.layout.game_view_2d_normal, root, false);
			mItemLayout = new ItemLayout(activity, mHud);
			// The PauseLayout object is not stored; its click listeners on the HUD keep a
			// reference to it.
			new PauseLayout(mHud);
		}
		root.addView(mHud);
	}

	public void showAimedByMine() {
		showNotice("小心！你被暴雷锁定了");
	}

	public void showMineHit() {
		showNotice("暴雷炸中了对手！");
	}

	public void showGotHitByMine() {
		showNotice("你被暴雷炸中了！");
	}

	private void showNotice(String text) {
		Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
	}

	/** Shows the HUD again (before a restart). */
	public void show() {
		mHud.setVisibility(View.VISIBLE);
	}

	public void clearFinishView() {
		if (mFinishView != null) {
			mRoot.removeView(mFinishView);
			mFinishView = null;
		}
	}

	public void showFinishNormal(int ranking, int[] successfulTaskIds) {
		showFinishView(new FinishNormal(mActivity, ranking, successfulTaskIds).showFinish());
	}

	public void showFinishGold(long prize) {
		// Needs a gold race, because mGoldRaceLayout is null in a normal race.
		showFinishView(new FinishGold(mActivity, prize, mGoldRaceLayout.getRecordGoldNum()).showFinish());
	}

	private void showFinishView(View view) {
		// Removing any earlier finish view first keeps at most one finish view in root.
		clearFinishView();
		mHud.setVisibility(View.GONE);
		mFinishView = view;
		mRoot.addView(view);
	}

	/** The race starts again: the item gauges start empty. */
	public void restart() {
		if (mItemLayout != null) {
			mItemLayout.clearAllItemsCD();
		}
	}

	public void updateItemNum(int type) {
		if (mItemLayout != null) {
			mItemLayout.updateItemNum(type);
		}
	}

	public void updateColdTimeOfItems(int type, long coldTimeLeft) {
		if (mItemLayout != null) {
			mItemLayout.updateColdTimeOfItems(type, coldTimeLeft);
		}
	}

	public void updateGold(long gold) {
		if (mGoldRaceLayout != null) {
			mGoldRaceLayout.updateGold(gold);
		}
	}

	public void updateGoldTime(long time) {
		if (mGoldRaceLayout != null) {
			mGoldRaceLayout.updateGoldTime(time);
		}
	}
}
