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

/** Job 1: a normal race runs its laps, FinishNormal shows ranking, gold and tasks; again restarts, third goes on. */
@RunWith(RobolectricTestRunner.class)
public class NormalRaceTest {
	@Test
	public void lapsEndTheRaceAndTheFinishScreenLeads() {
		GameActivity game = RaceStart.start(1, 1);
		Race race = RuntimeGameInfo.getInstance().getRace();
		int money = PlayerInfo.getInstance().getMoney();
		RaceStart.run(30000);
		assertEquals(Race.State.RUNNING, race.getState());
		assertTrue(race.getDistance(race.getRaceData().playerCar) > 25000);

		RaceStart.run(40000);
		assertEquals(Race.State.FINISH, race.getState());
		int ranking = race.getRanking();
		System.out.println("RANKING " + ranking + " " + java.util.Arrays.toString(race.getSuccessfulTaskIds()));
		assertEquals(money + Util.getMapReward(1, 1, ranking), PlayerInfo.getInstance().getMoney());
		assertTrue(Util.checkTheTaskIsSuccess(1, 1, 1));

		game.findViewById(R.id.finish_again).performClick();
		RaceStart.run(100);
		assertEquals(Race.State.RUNNING, race.getState());
		assertNull(game.findViewById(R.id.finish_again));
		RaceStart.run(70000);
		assertEquals(Race.State.FINISH, race.getState());
		assertEquals(0, race.getSuccessfulTaskIds().length);

		game.findViewById(R.id.finish_third).performClick();
		RaceStart.run(100);
		assertEquals(TasksAndTools.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, PlayerInfo.getInstance().MAP_ID_INDEX);
		assertTrue(game.isFinishing());
	}
}
