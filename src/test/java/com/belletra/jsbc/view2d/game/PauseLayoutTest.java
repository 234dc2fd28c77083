package com.belletra.jsbc.view2d.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.GameActivity;
import com.belletra.jsbc.main.RaceStart;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;

/** Job 4: the pause button pauses and resumes the race; leaving the race screen stops it. */
@RunWith(RobolectricTestRunner.class)
public class PauseLayoutTest {
	@Test
	public void pauseResumeAndLeave() {
		GameActivity game = RaceStart.start(1, 1);
		Race race = RuntimeGameInfo.getInstance().getRace();
		GameEntity player = race.getRaceData().playerCar;
		RaceStart.run(2000);
		game.findViewById(R.id.pause).performClick();
		RaceStart.run(100);
		float distance = race.getDistance(player);
		RaceStart.run(2000);
		assertEquals(distance, race.getDistance(player), 0f);
		assertEquals(View.VISIBLE, game.findViewById(R.id.pause_menu).getVisibility());

		game.findViewById(R.id.pause_continue).performClick();
		RaceStart.run(1000);
		assertTrue(race.getDistance(player) > distance);

		game.onBackPressed();
		RaceStart.run(100);
		assertTrue(race.getGameContext().getGameController().isPaused());
		game.findViewById(R.id.pause_exit).performClick();
		RaceStart.run(100);
		assertEquals(SelectMap.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		RaceStart.game.destroy();
		assertNull(WooUtils.mainThreadHandler);
		assertNull(RuntimeGameInfo.getInstance().getRace());
		final boolean[] ran = { false };
		race.getGameContext().getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				ran[0] = true;
			}
		});
		RaceStart.run(1000);
		assertFalse(ran[0]);
	}
}
