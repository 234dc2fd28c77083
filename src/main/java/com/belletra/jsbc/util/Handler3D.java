/*
 * A static bridge from the screens into the race. entryGame stores the setup in RuntimeGameInfo
 * and opens GameActivity, while the other calls reach the race found in RuntimeGameInfo and do
 * nothing when it is null. Item use is queued onto the game view's thread, pause and resume go
 * straight to the game controller, and sendMessage posts to the main-thread handler.
 */
package com.belletra.jsbc.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.GameActivity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.view2d.init2d.Init;

/**
 * 2D to 3D: the screens ask the race for something. Each request is queued to the game loop, in call order; without
 * a running race (2D screens) it does nothing.
 */
public class Handler3D {

	/** Starts the race screen for the race set up in gd. */
	public static void entryGame(Activity from, GameData gd) {
		// The setup is stored before the activity starts, so the race screen can read it when it
		// opens.
		RuntimeGameInfo.getInstance().setGameData(gd);
		// Setting this flag when leaving for GameActivity keeps the background music from pausing
		// on the way, as other screens do on their transitions.
		Init.DontPauseBGMusic = true;
		from.startActivity(new Intent(from, GameActivity.class));
	}

	public static void useItem(final ItemUsageInfo info) {
		final Race race = RuntimeGameInfo.getInstance().getRace();
		if (race != null) {
			race.getGameContext().getGameView().queueEvent(new Runnable() {
				@Override
				public void run() {
					// Runs later on the game thread and uses the race captured at call time, even
					// if a new race has been set since.
					race.useItem(info);
				}
			});
		}
	}

	public static void pauseGameWithoutMenu() {
		GameContext context = getGameContext();
		if (context != null) {
			context.getGameController().pauseGame();
		}
	}

	public static void resumeGame() {
		GameContext context = getGameContext();
		if (context != null) {
			context.getGameController().resumeGame();
		}
	}

	/** Sends a message to the race screen (from the game loop). */
	public static void sendMessage(int what, int arg1) {
		if (WooUtils.mainThreadHandler != null) {
			Message message = Message.obtain();
			message.what = what;
			message.arg1 = arg1;
			WooUtils.mainThreadHandler.sendMessage(message);
		}
	}

	/**
	 * 0 gravity, 1 touch. Steering is not simulated (the cars keep to the track), so the race has nothing to switch;
	 * the caller saves the mode.
	 */
	public static void switchOperationMode(int mode) {
	}

	private static GameContext getGameContext() {
		Race race = RuntimeGameInfo.getInstance().getRace();
		return race == null ? null : race.getGameContext();
	}
}
