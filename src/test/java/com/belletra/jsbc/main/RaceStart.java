package com.belletra.jsbc.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.Util;

/** Starts a race the way the player does: MainActivity, the map page, (TasksAndTools' start,) the race screen. */
public final class RaceStart {
	/** The race screen's controller of the last start (to destroy it). */
	public static ActivityController<GameActivity> game;

	public static GameActivity start(int map, int model) {
		CoreRestart.newProcess();
		Robolectric.buildActivity(MainActivity.class).setup();
		run(100);
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.MAP_ID = map;
		info.MAP_ID_INDEX = model;
		info.setCup(3);
		// a gold track entered before is on cool-down (an earlier race of the test)
		Util.updateMapTime(map, model, 0);
		Activity from = Robolectric.buildActivity(SelectMap.class).setup().get();
		((SelectMap) from).next(null);
		if (!Util.isGoldRace(map)) {
			from = next(from, TasksAndTools.class);
			from.findViewById(R.id.start).performClick();
		}
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(from).getNextStartedActivity()).setup();
		return game.get();
	}

	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static void run(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
