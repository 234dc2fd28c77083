/*
 * Pins the rule helpers in Util against the shipped tables and a new save. setUp resets the
 * process, loads the tables with Init.load on the Robolectric application and keeps the PlayerInfo
 * singleton. The tests then edit that singleton to reach each branch. Car purchase, map locks and
 * rankings, cup counts and the gold-race cooldown are each checked at their boundaries.
 */
package com.belletra.jsbc.view2d.util;

import static org.junit.Assert.*;

import com.belletra.jsbc.main.CoreRestart;
import com.belletra.jsbc.view2d.init2d.*;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The rules over the shipped tables and a new player's save. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private PlayerInfo.Info info;

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		Init.load(RuntimeEnvironment.getApplication());
		info = PlayerInfo.getInstance();
	}

	@Test
	public void carsOwnedAndBuyOrder() {
		assertTrue(Util.hasCar(0));
		assertFalse(Util.hasCar(4));
		assertEquals(CAN_BUY.NEED_FRAGMENTS, Util.canBuyCar(6));

		// 49,999 is one below car 1's price, so the answer turns from NEED_GOLD to YES_WITH_GOLD
		// at exactly 50,000.
		info.setMoney(49999);
		assertEquals(CAN_BUY.NEED_GOLD, Util.canBuyCar(1)); // 5万
		info.setMoney(50000);
		assertEquals(CAN_BUY.YES_WITH_GOLD, Util.canBuyCar(1));
		assertEquals(CAN_BUY.YES_WITH_MONEY, Util.canBuyCar(2));
		info.setMoney(10000000);
		// 10,000,000 gold would cover car 3, so only the cup count blocks it, and six cups clear
		// it.
		assertEquals(CAN_BUY.NEED_CUPS, Util.canBuyCar(3)); // cups before gold
		info.setCup(6);
		assertEquals(CAN_BUY.YES_WITH_GOLD, Util.canBuyCar(3));

		// Fragments 6 through 11, six in all, make car 7 buyable with fragments.
		for (int i = 6; i < 12; i++) {
			info.setFragment(i, true);
		}
		assertEquals(CAN_BUY.YES_WITH_FRAGMENTS, Util.canBuyCar(7));
		// Unlocking the same car twice must add it only once. A new save owns car 0, so the list
		// ends with two cars.
		Util.unLockTheCars(7);
		Util.unLockTheCars(7);
		assertEquals(2, info.car.size());
	}

	@Test
	public void mapLocksCupsAndRankings() {
		assertEquals(3, Util.returnMapNeedCupNum(2));
		assertTrue(Util.mapIsLock(3));
		Util.unLockAllMap();
		assertTrue(Util.checkIsHasMap(3));

		info.MAP_ID = 1;
		info.MAP_ID_INDEX = 2;
		// Traced: finishes 0, 3, 5, 1, 2 leave the best as 0, 3, 3, 1, 1. A 0 records nothing, and
		// a worse place such as 5 after 3 keeps the better one.
		int[] finishes = { 0, 3, 5, 1, 2 };
		int[] best = { 0, 3, 3, 1, 1 };
		for (int i = 0; i < finishes.length; i++) {
			PlayerInfo.recordRacking(finishes[i]);
			assertEquals(best[i], Util.returnMapRanking(1, 2));
		}
		// Fourth place on map 1, mode 2 pays 3000.
		assertEquals(3000, Util.getMapReward(1, 2, 4)); // lost

		assertEquals(12, Util.getTotalPrizeCupInTheMap(1));
		// Marking task 3 of mode 2 as done must yield 2 cups, both for the mode and for the whole
		// map.
		Util.setTaskSuccess(1, 2, 3);
		assertEquals(2, Util.getPrizeCupInTheModel(1, 2));
		assertEquals(2, Util.getPrizeCupInTheMap(1));
	}

	@Test
	public void goldRaceCooldown() {
		assertTrue(Util.isGoldRace(2));
		assertEquals(60000, Util.getGoldRaceTime(2, 1));
		assertEquals(0, Util.getModelTime(2, 1)); // free entry

		long now = System.currentTimeMillis();
		Util.updateMapTime(2, 1, now);
		// Right after stamping "now", the remaining time is close to the full cooldown. The 5000
		// ms margin absorbs the time the test itself takes.
		assertTrue(Util.getModelTime(2, 1) > Util.GOLD_RACE_COOL_DOWN - 5000);
		// A stamp one millisecond older than the cooldown leaves no time remaining.
		Util.updateMapTime(2, 1, now - Util.GOLD_RACE_COOL_DOWN - 1);
		assertEquals(0, Util.getModelTime(2, 1));
		assertEquals(0, Util.getMapTime(2, 1)); // over: free again
	}
}
