/*
 * Follows enhancing a car from the car selection screen. SelectCar's streng action starts
 * CarStreng, whose button spends gold and marks car 0 as enhanced. The test first makes car 0
 * unenhanced and gives ample gold through PlayerInfo, then checks that the charge equals the car's
 * enhance price in Init.ALL_CAR. On return, SelectCar is paused and resumed so it redraws its bar
 * and button from the shared state.
 */
package com.belletra.jsbc.view2d.streng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Enhance on SelectCar opens CarStreng, which enhances the car (+2 bars, "enhanced" image). */
@RunWith(RobolectricTestRunner.class)
public class CarStrengTest {

	/**
	 * Reads which drawable resource the background was created from, through Robolectric's shadow.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void enhanceAddsTwoBarsAndShowsEnhanced() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.CAR_ID = 0;
		// Clears the enhancement first so the bar count taken below is the unenhanced baseline.
		info.setCarStreng(0, false);
		// 10,000,000 gold covers the price. For a price P the balance afterwards must be
		// 10,000,000 − P.
		info.setMoney(10000000);
		main.beginGame(new View(main));
		ActivityController<SelectCar> controller = Robolectric.buildActivity(SelectCar.class,
				shadowOf(main).getNextStartedActivity()).setup();
		SelectCar selectCar = controller.get();
		ViewGroup bar = selectCar.findViewById(R.id.select_car_bar1);
		// The child count of the first stat bar is the measure, and enhancing must raise it by
		// exactly two.
		int bars = bar.getChildCount();

		selectCar.streng(null);
		CarStreng streng = Robolectric.buildActivity(CarStreng.class, shadowOf(selectCar).getNextStartedActivity())
				.setup().get();
		streng.findViewById(R.id.streng_button).performClick();
		assertTrue(Util.checkStreng(0));
		assertEquals(10000000 - Init.ALL_CAR.get(0).getEnhanceGold(), info.getMoney());
		assertEquals(R.drawable.select_car_strenged, background(streng.findViewById(R.id.streng_button)));

		streng.findViewById(R.id.back).performClick();
		// Back only finishes CarStreng and starts nothing.
		assertNull(shadowOf(streng).getNextStartedActivity());
		// The resume is what makes SelectCar redraw. The bar reference still points to the same
		// view, so its new child count can be read.
		controller.pause().resume();
		assertEquals(bars + 2, bar.getChildCount());
		assertEquals(R.drawable.select_car_strenged, background(selectCar.findViewById(R.id.select_car_streng)));
	}
}
