/*
 * Builds a race the way the player reaches one, by driving Robolectric activities in order: a
 * reset process, MainActivity, SelectMap, then TasksAndTools for normal tracks only, and finally
 * GameActivity. Each screen is built from the intent the previous one started. The finished
 * controller is kept in the static game field so tests can pause or reach the race later. run
 * advances the paused main looper on its simulated clock.
 */
package com.belletra.jsbc.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.Util;

/** Starts a race as the player does: MainActivity, SelectMap, (TasksAndTools,) the race screen. */
public final class RaceStart {
	/**
	 * Controller of the latest race; each start call overwrites it, so a test that starts two
	 * races only sees the second.
	 */
	public static ActivityController<GameActivity> game;

	public static GameActivity start(int map, int model) {
		// The reset comes before MainActivity so that PlayerInfo and the other singletons read
		// below belong to this run.
		CoreRestart.newProcess();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Lets MainActivity's posted start-up work run before PlayerInfo is read and changed.
		run(100);
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.MAP_ID = map;
		info.MAP_ID_INDEX = model;
		// Three cups is the count SelectMapTest needs to unlock map 2, the gold track.
		info.setCup(3);
		// no gold-track cool-down left from an earlier race
		Util.updateMapTime(map, model, 0);
		Activity from = Robolectric.buildActivity(SelectMap.class).setup().get();
		((SelectMap) from).next(null);
		if (!Util.isGoldRace(map)) {
			// The intent SelectMap.next started becomes TasksAndTools' launch intent; its start
			// button then starts the race intent read below.
			from = Robolectric.buildActivity(TasksAndTools.class, shadowOf(from).getNextStartedActivity()).setup().get();
			from.findViewById(R.id.start).performClick();
		}
		// getNextStartedActivity pops the intent from whichever screen came last: SelectMap for a
		// gold race, TasksAndTools otherwise.
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(from).getNextStartedActivity()).setup();
		return game.get();
	}

	public static void run(long ms) {
		// Only simulated time passes; tasks due within ms run in order, and the call never sleeps
		// in real time.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
