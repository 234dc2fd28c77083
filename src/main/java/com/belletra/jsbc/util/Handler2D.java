/*
 * A static bridge from the race to GameViewManager. Each method wraps its call in a Runnable
 * posted to the main-thread handler, so the values passed are captured as final copies at call
 * time. showRaceFinishView reads the running race from RuntimeGameInfo before posting.
 */
package com.belletra.jsbc.util;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * 3D to 2D: the race tells the race screen's 2D layer what to show. Callable from the game loop; the views are
 * changed on the UI thread.
 */
public class Handler2D {

	/** Shows the finish screen of the race that just ended (FinishGold or FinishNormal). */
	public static void showRaceFinishView() {
		// The result values are read now, on the calling thread, so the UI shows the state at the
		// finish even if the race changes before the Runnable runs.
		Race race = RuntimeGameInfo.getInstance().getRace();
		final boolean gold = race instanceof GoldRace;
		// Only a gold race reads the prize component that GoldRace attached to the player car;
		// other races pass 0 and use the ranking and the tasks instead.
		final long prize = gold ? ((ComPrize) race.getRaceData().playerCar.getComponent(Component.ComponentType.PRIZE)).prize : 0;
		final int ranking = race.getRanking();
		final int[] taskIds = race.getSuccessfulTaskIds();
		post(new Runnable() {
			@Override
			public void run() {
				if (gold) {
					GameViewManager.getInstance().showFinishGold(prize);
				} else {
					GameViewManager.getInstance().showFinishNormal(ranking, taskIds);
				}
			}
		});
	}

	public static void updateItemNum(final int type) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager.getInstance().updateItemNum(type);
			}
		});
	}

	public static void updateColdTimeOfItems(final int type, final long coldTimeLeft) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager.getInstance().updateColdTimeOfItems(type, coldTimeLeft);
			}
		});
	}

	public static void updateGold(final long gold) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager.getInstance().updateGold(gold);
			}
		});
	}

	public static void updateGoldTime(final long time) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager.getInstance().updateGoldTime(time);
			}
		});
	}

	/** Nothing is shown when no race screen is up. */
	private static void post(Runnable r) {
		// With no handler, the request is dropped without any error.
		if (WooUtils.mainThreadHandler != null) {
			WooUtils.mainThreadHandler.post(r);
		}
	}
}
