/*
 * Checks the paid packs in the store, reached through the menu's first-recharge button. Whether a
 * charge succeeds is decided by the static GameInterface.sPay flag. setUp opens the menu and the
 * store for every test, and tearDown clears sPay so later tests see unpaid charges. Each tap
 * advances the main looper ten seconds so the asynchronous pay result, toast and report log all
 * land before the checks run. Results are read from the PlayerInfo singleton, the latest toast,
 * the Report log tag and Fee's paying flag.
 */
package com.belletra.jsbc.view2d.store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ImageButton;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.CoreRestart;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.report.Report;

@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {
	/**
	 * Kept as a controller rather than the activity so the menu can later be paused and resumed.
	 */
	private ActivityController<MainActivity> main;
	private StoreBuyGold store;
	private PlayerInfo.Info info() {
		return PlayerInfo.getInstance();
	}

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.btnFirstRecharge).performClick();
		store = Robolectric.buildActivity(StoreBuyGold.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	@After
	public void tearDown() {
		GameInterface.sPay = false;
	}

	private void tap(int id) {
		store.findViewById(id).performClick();
		// idleFor advances Robolectric's clock instead of sleeping, so delays the pay flow posts
		// within ten seconds all run.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void paidPacksGiveGoldCupsAndTheNewPlayerGift() {
		GameInterface.sPay = true;
		// Baselines are taken after setUp, so every check is a difference and does not depend on a
		// new player's starting amounts.
		int gold = info().getMoney(), cups = info().getCup(), mines = info().getItemMine();

		tap(R.id.store_buy_gold_1);
		// gold_1 adds 1,000,000 gold, and its report line must name payId 003.
		assertEquals(gold + 1000000, info().getMoney());
		assertEquals("计费成功", ShadowToast.getTextOfLatestToast());
		String log = ShadowLog.getLogsForTag(Report.TAG).toString();
		assertTrue(log, log.contains("StoreBuyGold {payId=003}"));

		tap(R.id.store_buy_cup_bg);
		assertEquals(cups + 10, info().getCup());

		tap(R.id.store_buy_new_player_gift);
		// The gift adds 2,000,000 on top of the earlier 1,000,000, giving gold + 3,000,000. It
		// also adds five mines, sets the bought flag to 1 and hides the gift layout.
		assertEquals(gold + 3000000, info().getMoney());
		assertEquals(mines + 5, info().getItemMine());
		assertEquals(1, info().getBuyNewPlayerGift());
		assertEquals(View.INVISIBLE, store.findViewById(R.id.layoutNewPlayerGift).getVisibility());
		// Fee must clear its in-progress flag once the result has arrived.
		assertFalse(Fee.getSingleton().isPaying());

		// back on the menu, the first-recharge button has become the store button
		main.pause().resume();
		// The pause and resume above let the menu refresh. getCreatedFromResId tells which
		// drawable the button now shows.
		ImageButton firstRecharge = main.get().findViewById(R.id.btnFirstRecharge);
		assertEquals(R.drawable.main_shangcheng, shadowOf(firstRecharge.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void unpaidPackGivesNothing() {
		int gold = info().getMoney();
		// sPay is false here, so the gold_3 charge fails: gold is unchanged, the cancel toast
		// shows and Fee is not left paying.
		tap(R.id.store_buy_gold_3);
		assertEquals(gold, info().getMoney());
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertFalse(Fee.getSingleton().isPaying());
	}
}
