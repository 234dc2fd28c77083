/*
 * Runs gold races on map 2, model 1, through RaceStart and drives them with the looper's simulated
 * clock. The prize building up on the player's car is read from its ComPrize component, and banked
 * money from PlayerInfo. Purchases are decided by the static GameInterface.sPay flag: while it is
 * true, a billing answer counts as paid. Dialogs are answered through answer, which clicks the
 * latest AlertDialog's button and then lets 2 s pass so the effects land before the asserts.
 */
package com.belletra.jsbc.play.goldrace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.main.GameActivity;
import com.belletra.jsbc.main.RaceStart;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;

/** The gold race, its items and purchases, time-up offers and FinishGold. */
@RunWith(RobolectricTestRunner.class)
public class GoldRaceTest {
	@After
	public void tearDown() {
		// sPay is static and outlives this instance, so a true value left here would make later
		// tests' purchases succeed.
		GameInterface.sPay = false;
	}

	/**
	 * The prize earned so far in the race; it is separate from the money in PlayerInfo, which is
	 * credited in steps.
	 */
	private static long prize(Race race) {
		return ((ComPrize) race.getRaceData().playerCar.getComponent(Component.ComponentType.PRIZE)).prize;
	}

	/**
	 * button is one of the AlertDialog.BUTTON_* constants; the 2000 ms after the click lets the
	 * billing result and the screen changes it posts run.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		RaceStart.run(2000);
	}

	@Test
	public void goldIsCreditedItemsWorkAndFinishGoldPaysTheRest() {
		GameActivity game = RaceStart.start(2, 1);
		Race race = RuntimeGameInfo.getInstance().getRace();
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// One double card and no extra-time items, so the double button spends stock while the
		// time button has to go through a purchase.
		info.setDouble(1);
		info.setOverTime(0);
		int money = info.getMoney();
		RaceStart.run(5000);
		assertTrue(prize(race) > 0);
		assertEquals(money, info.getMoney()); // credited in steps of 200000
		RaceStart.run(20000);
		assertTrue(prize(race) > 200000);
		// After 25 s the prize has passed 200000, so at least one 200000 step has reached the
		// player's money.
		assertTrue(info.getMoney() - money >= 200000);

		game.findViewById(R.id.gold_double).performClick();
		RaceStart.run(100);
		// The double card sets the static multiplier to 2 and uses up the single card.
		assertEquals(2, GoldRace.PRIZE_MULIT);
		assertEquals(0, info.getDouble());
		// none left: bought and used
		GameInterface.sPay = true;
		long left = race.getRaceContext().getRaceLeftTime();
		game.findViewById(R.id.gold_timeadd).performClick();
		RaceStart.run(100);
		answer(AlertDialog.BUTTON_POSITIVE);
		// More than 35000 ms was added, far beyond the roughly 2100 ms that passed during the
		// click and answer.
		assertTrue(race.getRaceContext().getRaceLeftTime() > left + 35000);
		assertEquals(0, info.getOverTime());

		game.findViewById(R.id.gold_gravity).performClick();
		// The gravity button changes OperationMode without any looper run in between.
		assertEquals(1, info.OperationMode);
		RaceStart.run(80000);
		assertNotNull(game.findViewById(R.id.gold_finish_next));
		// At the finish, the whole prize is paid out doubled, including what the steps had already
		// credited. For example, a 300000 prize turns money into money + 600000.
		assertEquals(money + prize(race) * 2, info.getMoney());
		game.findViewById(R.id.gold_finish_next).performClick();
		RaceStart.run(100);
		assertEquals(SelectMap.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void timeUpOffersExtraTimeThenTheDoublePrize() {
		GameActivity game = RaceStart.start(2, 1);
		Race race = RuntimeGameInfo.getInstance().getRace();
		GameInterface.sPay = true;
		// 61 s runs the race clock out, so the car stands still through the next second while the
		// extra-time offer waits.
		RaceStart.run(61000);
		float distance = race.getDistance(race.getRaceData().playerCar);
		RaceStart.run(1000);
		assertEquals(distance, race.getDistance(race.getRaceData().playerCar), 0f);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(race.getDistance(race.getRaceData().playerCar) > distance);
		// A paid answer restarts the car and leaves more than 30 s on the clock; 40 s more reaches
		// the finish screen.
		assertTrue(race.getRaceContext().getRaceLeftTime() > 30000);
		RaceStart.run(40000);
		assertNotNull(game.findViewById(R.id.gold_finish_next));

		// unpaid extra time: the double prize is offered; paid, it doubles
		game = RaceStart.start(2, 1);
		race = RuntimeGameInfo.getInstance().getRace();
		GameInterface.sPay = false;
		int money = PlayerInfo.getInstance().getMoney();
		RaceStart.run(61000);
		answer(AlertDialog.BUTTON_POSITIVE);
		// The unpaid extra-time answer ends the race with another dialog, the double-prize offer,
		// which is paid on the second answer.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		GameInterface.sPay = true;
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNotNull(game.findViewById(R.id.gold_finish_next));
		assertEquals(2, GoldRace.PRIZE_MULIT);
		assertEquals(money + prize(race) * 2, PlayerInfo.getInstance().getMoney());
	}
}
