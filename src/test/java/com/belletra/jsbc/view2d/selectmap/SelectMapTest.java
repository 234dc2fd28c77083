package com.belletra.jsbc.view2d.selectmap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.CoreRestart;
import com.belletra.jsbc.main.GameActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.dialog.MyDialogMapNeedCup;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6 job 2 and issue 4 job 3, reached from SelectCar's next button. */
@RunWith(RobolectricTestRunner.class)
public class SelectMapTest {
	private Intent fromSelectCar;
	private ActivityController<SelectMap> controller;
	private SelectMap screen;
	private PlayerInfo.Info info;

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.beginGame(new View(main));
		SelectCar car = Robolectric.buildActivity(SelectCar.class, shadowOf(main).getNextStartedActivity()).setup().get();
		car.next(car.findViewById(R.id.next));
		fromSelectCar = shadowOf(car).getNextStartedActivity();
		info = PlayerInfo.getInstance();
	}

	@After
	public void tearDown() {
		GameInterface.sPay = false;
		if (controller != null) {
			controller.destroy();
		}
	}

	private void open(int state) {
		Intent intent = new Intent(fromSelectCar);
		if (state != 0) {
			intent.putExtra("state", state);
		}
		controller = Robolectric.buildActivity(SelectMap.class, intent).setup();
		screen = controller.get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	private String started() {
		shadowOf(getMainLooper()).idle();
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	private int background(int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void tracksRankingsCupRewardAndNext() {
		for (int model = 1; model <= 3; model++) {
			Init.getModelSave(1, model).setRanking(model);
		}
		Util.setTaskSuccess(1, 2, 1);
		open(0);
		Dialog reward = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) reward.findViewById(R.id.msg)).getText().toString().contains("20万金币"));
		assertEquals(250000, info.getMoney());
		assertTrue(info.getFragments()[0]);
		assertEquals(6, info.getItemMissile());
		reward.findViewById(R.id.dialog_center_button).performClick();
		assertFalse(reward.isShowing());
		controller.pause().resume();
		assertSame(reward, ShadowDialog.getLatestDialog()); // given once
		assertEquals(250000, info.getMoney());

		assertEquals(R.drawable.map_ranking1, background(R.id.map_left_ranking));
		assertEquals("1", text(R.id.center_model_cup_self));
		assertEquals("4", text(R.id.center_model_cup_total));
		screen.findViewById(R.id.map_center_img).performClick();
		screen.next(null);
		assertEquals(TasksAndTools.class.getName(), started());
		assertEquals(2, info.MAP_ID_INDEX);
		assertEquals(2, info.MAP_ID_TYPE);
	}

	@Test
	public void cupLockGoldCooldownAndGoldRace() throws Exception {
		open(0);
		screen.findViewById(R.id.map_top_right_btn).performClick(); // map 2 needs 3 cups
		assertEquals(View.VISIBLE, screen.findViewById(R.id.map_lock).getVisibility());
		screen.next(null);
		Dialog needCup = ShadowDialog.getLatestDialog();
		assertTrue(needCup instanceof MyDialogMapNeedCup);
		needCup.findViewById(R.id.dialog_right_button).performClick();
		assertEquals(StoreBuyGold.class.getName(), started());

		info.setCup(3);
		screen.findViewById(R.id.map_top_left_btn).performClick();
		View area = screen.findViewById(R.id.map_center);
		long t = SystemClock.uptimeMillis();
		area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 50, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
		assertEquals(View.GONE, screen.findViewById(R.id.map_lock).getVisibility());
		assertEquals(R.drawable.select_map_can_gold_text, background(R.id.map_gold_show));

		Util.updateMapTime(2, 1, System.currentTimeMillis() - Util.GOLD_RACE_COOL_DOWN + 330000); // 5:30 left
		Thread.sleep(1500);
		shadowOf(getMainLooper()).idle();
		assertEquals(R.drawable.select_map_gold_counddown_text, background(R.id.map_gold_show));
		assertEquals(R.drawable.finish_num_0, background(R.id.map_gold_time_one));
		assertEquals(R.drawable.finish_num_5, background(R.id.map_gold_time_two));
		screen.next(null);
		AlertDialog ticket = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(ticket).getMessage().toString().contains("2元"));
		ticket.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();

		Util.updateMapTime(2, 1, 0);
		screen.next(null);
		assertEquals(GameActivity.class.getName(), started());
	}

	@Test
	public void buyMapAndGoldTicketThroughBilling() {
		open(-1); // unpaid
		assertEquals(50000, info.getMoney());
		assertFalse(Util.hasCar(2));
		screen.back(null);
		assertEquals(SelectCar.class.getName(), started());

		GameInterface.sPay = true;
		open(-1);
		assertEquals(1550000, info.getMoney());
		assertTrue(Util.hasCar(2));

		info.MAP_ID = 2;
		Util.updateMapTime(2, 1, System.currentTimeMillis());
		open(-3);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(GameActivity.class.getName(), started());
		assertEquals(0, Util.getMapTime(2, 1));

		screen.onObtainCupsClick(null);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(info.getCup() > 0);
	}
}
