package com.belletra.jsbc.view2d.selectcar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.CoreRestart;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6 job 1 and issue 4 job 2, from the menu's start button. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {
	private SelectCar screen;
	private PlayerInfo.Info info;

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.beginGame(new View(main));
		info = PlayerInfo.getInstance();
		screen = Robolectric.buildActivity(SelectCar.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		GameInterface.sPay = false;
	}

	private String next() {
		screen.findViewById(R.id.next).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent started = shadowOf(screen).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private int nextImage() {
		return shadowOf(((ImageButton) screen.findViewById(R.id.next)).getDrawable()).getCreatedFromResId();
	}

	private ViewGroup pager() {
		ViewGroup box = (ViewGroup) screen.findViewById(R.id.select_car_viewGroup);
		return (ViewGroup) box.getChildAt(box.getChildCount() - 1);
	}

	/** Drags the car pages one page to the left with a finger. */
	private void swipe() {
		View pager = pager();
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 100, 0));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void browseBuyWithGoldAndLockedCars() {
		assertEquals(0, info.CAR_ID);
		assertEquals(R.drawable.task_start, nextImage());

		((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(2).performClick(); // second label: car 1
		assertEquals(1, info.CAR_ID);
		assertEquals(R.drawable.buy, nextImage());
		assertEquals(5, ((ViewGroup) screen.findViewById(R.id.select_car_bar1)).getChildCount());
		assertEquals(5, ((ViewGroup) screen.findViewById(R.id.money)).getChildCount()); // 50000
		assertNull(next());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(info.car.contains(1));
		assertEquals(0, info.getMoney());
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());

		screen.clickRight(null);
		assertEquals(2, info.CAR_ID);
		swipe();
		assertEquals(3, info.CAR_ID); // needs 6 cups
		assertEquals(R.drawable.buy_gray, nextImage());
		View page = pager().getChildAt(3);
		assertEquals(View.VISIBLE, page.findViewById(R.id.select_car_car_lock_by_cups).getVisibility());
		assertEquals(R.drawable.finish_num_6,
				shadowOf(page.findViewById(R.id.select_car_cup_num_ones).getBackground()).getCreatedFromResId());
		assertNull(next());
		assertTrue(screen.findViewById(R.id.next).isEnabled());

		info.setCup(6);
		assertNull(next()); // 20万 gold, has 0
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(StoreBuyGold.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(0).performClick(); // first label: car 0
		assertEquals(SelectMap.class.getName(), next());
	}

	@Test
	public void fragmentCarsLeadToChallengeAndLuckDraw() {
		for (int i = 0; i < 6; i++) {
			swipe();
		}
		assertEquals(6, info.CAR_ID);
		assertEquals(R.drawable.challenge_entry, nextImage());
		assertEquals(MainActivity.class.getName(), next());
		swipe();
		assertEquals(7, info.CAR_ID);
		assertEquals(LuckDrawActivity.class.getName(), next());
	}

	@Test
	public void buyMoneyCarAndCupsThroughBilling() {
		screen.clickRight(null);
		screen.clickRight(null); // ignored: arrows wait a second between taps
		swipe();
		assertEquals(2, info.CAR_ID);
		assertNull(next()); // unpaid
		assertFalse(info.car.contains(2));

		GameInterface.sPay = true;
		assertNull(next());
		assertTrue(info.car.contains(2));
		assertEquals(R.drawable.task_start, nextImage());

		screen.onObtainCupsClick(null);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(info.getCup() > 0);
		assertEquals("计费成功", ShadowToast.getTextOfLatestToast());
	}
}
