/*
 * Shows FinishNormal directly through GameViewManager over a race started by RaceStart, with the
 * race's controller paused, then clicks one finish button and checks which activity it starts.
 * Money is compared with Util.getMapReward(1, 1, ranking) for that finish position. The finish
 * helper sets CAR_ID before showing the screen because the payout and the button targets depend on
 * the car. The last part buys the new-player gift through billing and then checks that a later
 * reward is doubled.
 */
package com.belletra.jsbc.view2d.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.GameActivity;
import com.belletra.jsbc.main.RaceStart;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;

/** FinishNormal: gold (bless, new-player gift 405) and the button branches. */
@RunWith(RobolectricTestRunner.class)
public class FinishScreensTest {
	/**
	 * Set at the start of the test, before the finish helper reads it.
	 */
	private PlayerInfo.Info info;

	private void finish(int car, int ranking, int button, Class<?> next) {
		info.CAR_ID = car;
		GameActivity game = RaceStart.game.get();
		GameViewManager.getInstance().showFinishNormal(ranking, new int[0]);
		game.findViewById(button).performClick();
		RaceStart.run(100);
		assertEquals(next.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void finishNormalGoldAndButtons() {
		RaceStart.start(1, 1);
		// Pausing keeps the race screen from moving on while finish screens are opened over it.
		RaceStart.game.pause();
		info = PlayerInfo.getInstance();
		// Cars 5 and 2 are owned and car 3 is not, which gives the bless, loss and not-owned
		// branches below.
		info.car.add(5);
		info.car.add(2);
		int money = info.getMoney();
		finish(0, 2, R.id.finish_menu, SelectMap.class);
		assertEquals(money + Util.getMapReward(1, 1, 2), info.getMoney());
		money = info.getMoney();
		// car 5: bless
		finish(5, 4, R.id.finish_third, SelectCar.class);
		// Car 5 in 4th place gets twice the reward and its third button leads to SelectCar; car 2
		// in the same place goes to CarStreng instead.
		assertEquals(money + 2 * Util.getMapReward(1, 1, 4), info.getMoney());
		finish(2, 4, R.id.finish_third, CarStreng.class);
		finish(2, 0, R.id.finish_third, CarStreng.class); // not placed: a loss too
		// a car not owned: the menu leads to buying it
		finish(3, 1, R.id.finish_menu, SelectCar.class);

		// a win offers the new-player gift (405): it doubles later gold
		GameInterface.sPay = true;
		GameViewManager.getInstance().showFinishNormal(1, new int[0]);
		RaceStart.game.get().findViewById(R.id.ibtnStartDouble).performClick();
		// With sPay true, the gift purchase succeeds; the 3000 ms lets its result land before the
		// flag is cleared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RaceStart.run(3000);
		// No tearDown here, so the flag is reset by hand before the doubled reward is checked: 2 ×
		// getMapReward(1, 1, 2).
		GameInterface.sPay = false;
		money = info.getMoney();
		finish(0, 2, R.id.finish_menu, SelectMap.class);
		assertEquals(money + 2 * Util.getMapReward(1, 1, 2), info.getMoney());
	}
}
