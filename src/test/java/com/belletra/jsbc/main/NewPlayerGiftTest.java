/*
 * Drives the new-player gift and the 7-day reward dialog. Before each simulated restart, the test
 * writes the reward7day preferences: the last claimed day and the last login time. week returns
 * the latest dialog's message, or null when none is showing. claim taps that dialog's centre
 * button and runs the posted work.
 */
package com.belletra.jsbc.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.view2d.init2d.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The new player's gift, the 7-day day count and the save round trip. */
@RunWith(RobolectricTestRunner.class)
public class NewPlayerGiftTest {
	private MainActivity main;

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String week() {
		Dialog week = ShadowDialog.getLatestDialog();
		return week == null || !week.isShowing() ? null : ((TextView) week.findViewById(R.id.msg)).getText().toString();
	}

	private void claim() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_center_button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private SharedPreferences days() {
		return main.getSharedPreferences("reward7day", 0);
	}

	/**
	 * The day is stored as text, and the login time is formatted in the default time zone.
	 */
	private void restart(String day, long login) { // a later start of the app
		days().edit().putString("day", day)
				.putString("login", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(login))).commit();
		CoreRestart.newProcess();
		start();
	}

	@Test
	public void newPlayerTakesGiftThenFirstDayReward() {
		CoreRestart.newProcess();
		start();
		// A new player sees no week dialog until the gift has been taken.
		assertNull(week());
		main.findViewById(R.id.gift).performClick();
		assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
		// Taking the gift brings up the week dialog, with day 1 marked as today.
		assertTrue(week().contains("第1天  10万金币  今天"));
		claim();
		assertEquals(150000, PlayerInfo.getInstance().getMoney());
		Init.load(main); // the save on disk
		// Loading the save from disk shows the gift flag was stored as used.
		assertFalse(PlayerInfo.getInstance().mNewPlayerGift);
	}

	@Test
	public void sevenDayCountAndSaveRoundTrip() {
		CoreRestart.newProcess();
		start();
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// This state is saved and then checked after a restart.
		info.mNewPlayerGift = false;
		info.car.add(5);
		info.setFragment(4, true);
		info.skillTree.setLevel(2, 4);
		Init.getModelSave(3, 2).setRanking(2);
		Init.save(main);
		// Exactly 24 hours earlier, so it counts as a different day from now.
		long yesterday = System.currentTimeMillis() - 86400000L;

		// A login today with day 2 stored means today's reward was already taken, so no dialog
		// appears. This start also checks the save round trip.
		restart("2", System.currentTimeMillis()); // today's reward taken
		assertNull(week());
		info = PlayerInfo.getInstance();
		assertTrue(info.car.contains(5) && info.getFragments()[4]);
		assertEquals(4, info.skillTree.getLevel(2));
		assertEquals(2, Init.getModelSave(3, 2).getRanking());

		restart("6", yesterday);
		// Day 6 shows as already taken and day 7 as today.
		assertTrue(week().contains("第6天  60万金币  已领取\n第7天  100万金币  今天"));
		claim();
		assertEquals(1050000, PlayerInfo.getInstance().getMoney());
		// Claiming moves the stored day from 6 to 7.
		assertEquals("7", days().getString("day", null));
		restart("7", yesterday); // all seven taken
		// Once day 7 is stored, no dialog appears even on a new day.
		assertNull(week());
	}
}
