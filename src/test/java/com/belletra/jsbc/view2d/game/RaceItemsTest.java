/*
 * Plays a normal race on map 1, model 1, and presses the item buttons in turn, with a fixed Rand
 * seed so that hits repeat between runs. Stock counts come from PlayerInfo. A button whose stock
 * is empty fires for free if its charge gauge is full (the missile), or offers an item pack whose
 * payment follows the static GameInterface.sPay (the big bomb). tearDown resets that flag.
 */
package com.belletra.jsbc.view2d.game;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.graphics.drawable.ClipDrawable;
import android.widget.ImageView;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.GameActivity;
import com.belletra.jsbc.main.RaceStart;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.util.Rand;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/** The item buttons of a normal race and the item pack an empty one offers. */
@RunWith(RobolectricTestRunner.class)
public class RaceItemsTest {
	@After
	public void tearDown() {
		GameInterface.sPay = false;
	}

	@Test
	public void buttonsUseStockOrChargeAndAnEmptyButtonOffersThePack() {
		GameActivity game = RaceStart.start(1, 1);
		Race race = RuntimeGameInfo.getInstance().getRace();
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// Mine skill at level 4; its hit prize shows below as exactly 4000 money.
		info.skillTree.setLevel(2, 4);
		info.setItemMine(1);
		info.setItemMissile(0);
		info.setItemBig(0);
		// The seed is set before the race runs, so the mine's hit and its prize do not change
		// between runs.
		Rand.getInstance().setSeed(4096);
		int money = info.getMoney();

		// a mine from stock stuns the car behind; the mine skill wins money
		RaceStart.run(3000);
		game.findViewById(R.id.click_mine).performClick();
		// Stock drops on the click itself; the hit is counted only after 300 ms of play.
		assertEquals(0, info.getItemMine());
		RaceStart.run(300);
		assertEquals(1, race.getRaceContext().mTaskInfo.mMineHidCounts);
		assertEquals(money + 4000, info.getMoney());

		// 8 s: the missile is charged: used free, it stuns the car ahead
		RaceStart.run(5000);
		ClipDrawable gauge = (ClipDrawable) ((ImageView) game.findViewById(R.id.click_missile)).getDrawable();
		// 10000 is ClipDrawable's maximum level, so the missile gauge is full after 8 s of race.
		assertEquals(10000, gauge.getLevel());
		game.findViewById(R.id.click_missile).performClick();
		RaceStart.run(100);
		assertEquals(1, race.getRaceContext().mTaskInfo.mMissileHidCounts);
		// The charged shot leaves stock at 0 and empties part of the gauge.
		assertEquals(0, info.getItemMissile());
		assertTrue(gauge.getLevel() < 10000);

		// the big bomb spends the car's extra first
		info.setExtraBig_SpecialCarAttribute(1);
		game.findViewById(R.id.click_big).performClick();
		// With one extra from the car's attribute, the click spends that before any stock.
		assertEquals(0, info.getExtraBig_SpecialCarAttribute());
		// empty: the pack (paid) gives 10/10/10/10/2
		GameInterface.sPay = true;
		int defense = info.getItemDefense();
		game.findViewById(R.id.click_big).performClick();
		RaceStart.run(100);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RaceStart.run(3000);
		// The paid pack sets big bombs to 2 and missiles to 10, and adds 10 to defense. Defense
		// was not zeroed, so it is checked relative to before.
		assertEquals(2, info.getItemBig());
		assertEquals(10, info.getItemMissile());
		assertEquals(defense + 10, info.getItemDefense());
		float distance = race.getDistance(race.getRaceData().playerCar); // the race runs on
		RaceStart.run(100);
		// After the pack dialog closes, the race keeps advancing and is not left paused.
		assertTrue(race.getDistance(race.getRaceData().playerCar) > distance);
	}
}
