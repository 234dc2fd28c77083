/*
 * Runs normal races opened through RaceStart.start and advanced with RaceStart.run. It checks that
 * laps end a race, that the finish screen credits gold and task success, and that its buttons
 * restart the race or lead on. It also checks that pause and back freeze the car, that continue
 * resumes it, and that destroying the game stops its loop.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.Util;

/** Laps end a normal race, FinishNormal credits and leads on; pause, resume, leave. */
@RunWith(RobolectricTestRunner.class)
public class NormalRaceTest {
	@Test
	public void lapsEndTheRaceAndTheFinishScreenLeads() {
		GameActivity game = RaceStart.start(1, 1);
		Race race = RuntimeGameInfo.getInstance().getRace();
		int money = PlayerInfo.getInstance().getMoney();
		// Part way through, the player's car has covered more than 25000 but the race has not
		// ended.
		RaceStart.run(30000);
		assertTrue(race.getDistance(race.getRaceData().playerCar) > 25000);
		RaceStart.run(40000);
		assertNotNull(game.findViewById(R.id.finish_again));
		int ranking = race.getRanking();
		// Gold rises by exactly the map reward for the final ranking.
		assertEquals(money + Util.getMapReward(1, 1, ranking), PlayerInfo.getInstance().getMoney());
		assertTrue(Util.checkTheTaskIsSuccess(1, 1, 1));

		game.findViewById(R.id.finish_again).performClick();
		// The again button removes the finish screen and starts the race over.
		RaceStart.run(100);
		assertNull(game.findViewById(R.id.finish_again));
		RaceStart.run(70000);
		assertNotNull(game.findViewById(R.id.finish_again));
		// A repeat run earns no task ids, because task 1 is already complete.
		assertEquals(0, race.getSuccessfulTaskIds().length);

		// The third finish button opens TasksAndTools and moves the player to map index 2.
		game.findViewById(R.id.finish_third).performClick();
		RaceStart.run(100);
		assertEquals(TasksAndTools.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, PlayerInfo.getInstance().MAP_ID_INDEX);
	}

	@Test
	public void pauseResumeAndLeave() {
		GameActivity game = RaceStart.start(1, 1);
		Race race = RuntimeGameInfo.getInstance().getRace();
		com.belletra.f3d.entity.GameEntity player = race.getRaceData().playerCar;
		RaceStart.run(2000);
		game.findViewById(R.id.pause).performClick();
		RaceStart.run(100);
		// Distance is sampled after pausing, and it must not change while paused.
		float distance = race.getDistance(player);
		RaceStart.run(2000);
		assertEquals(distance, race.getDistance(player), 0f);
		assertTrue(game.findViewById(R.id.pause_menu).isShown());

		game.findViewById(R.id.pause_continue).performClick();
		RaceStart.run(1000);
		assertTrue(race.getDistance(player) > distance);

		// Back pauses the race just like the pause button.
		game.onBackPressed();
		RaceStart.run(100);
		distance = race.getDistance(player);
		RaceStart.run(1000);
		assertEquals(distance, race.getDistance(player), 0f);
		game.findViewById(R.id.pause_exit).performClick();
		RaceStart.run(100);
		assertEquals(com.belletra.jsbc.view2d.selectmap.SelectMap.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		RaceStart.game.destroy();
		// Destroying the game clears the main-thread handler and the current race.
		assertNull(com.belletra.f3d.util.WooUtils.mainThreadHandler);
		assertNull(RuntimeGameInfo.getInstance().getRace());
		// the loop is stopped: a queued resume never runs
		race.getGameContext().getGameController().resumeGame();
		RaceStart.run(1000);
		assertEquals(distance, race.getDistance(player), 0f);
	}
}
