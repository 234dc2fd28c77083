/*
 * Walks MainActivity, SelectCar, LuckDrawActivity and back to SelectCar, building each screen from
 * the intent the previous one started. The player is set one fragment short of car 7 with exactly
 * DRAW_PRICE money. One draw must therefore give that fragment and cost all the money. Completing
 * the set adds car 7 to the owned cars when SelectCar is shown again and its posted work has run.
 */
package com.belletra.jsbc.view2d.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lucky draw gives a fragment; the car whose set is then complete opens on SelectCar. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawActivityTest {

	@Test
	public void drawGivesLastFragmentAndCarOpensOnSelectCar() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.beginGame(new View(main));
		SelectCar selectCar = Robolectric.buildActivity(SelectCar.class, shadowOf(main).getNextStartedActivity())
				.setup().get();

		// all fragments but one of car 7's
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// The boxed value removes car 7 itself, whereas remove(int) on a List would remove the
		// element at index 7.
		info.car.remove(Integer.valueOf(7));
		boolean[] need = Init.ALL_CAR.get(7).getFragments();
		int missing = -1;
		// Sets every fragment except the first one car 7 needs. For example, need {F, T, T} leaves
		// fragments {T, F, T} and missing = 1.
		for (int i = 0; i < need.length; i++) {
			info.setFragment(i, !(need[i] && missing < 0));
			if (need[i] && missing < 0) {
				missing = i;
			}
		}
		// Exactly the price, so the draw must leave 0.
		info.setMoney(LuckDrawActivity.DRAW_PRICE);

		selectCar.onLuckDrawPressed(null);
		LuckDrawActivity luck = Robolectric.buildActivity(LuckDrawActivity.class,
				shadowOf(selectCar).getNextStartedActivity()).setup().get();
		luck.findViewById(R.id.luck_draw).performClick();
		assertTrue(info.getFragments()[missing]);
		assertEquals(0, info.getMoney());

		// Back starts a new SelectCar; car 7 is only added once that screen is built and the
		// looper has run.
		luck.onBackPressed();
		Intent back = shadowOf(luck).getNextStartedActivity();
		assertEquals(SelectCar.class.getName(), back.getComponent().getClassName());
		Robolectric.buildActivity(SelectCar.class, back).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(info.car.contains(7));
	}
}
