/*
 * setUp resets the process and keeps the intent that SelectCar's next button starts. open builds
 * SelectMap from that intent, adding an int "state" extra unless the state is 0, and then idles 10
 * s of simulated time. The tests check rankings and the cup reward, the cup lock, the gold-race
 * cool-down and the purchases reached through negative states. Billing follows GameInterface.sPay,
 * reset after each test. started idles again and returns the started activity's class; it assumes
 * some activity was started.
 */
package com.belletra.jsbc.view2d.selectmap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.*;
import com.belletra.jsbc.view2d.init2d.*;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** SelectMap, reached from SelectCar's next button: tracks, cups, locks and buying. */
@RunWith(RobolectricTestRunner.class)
public class SelectMapTest {
	private Intent fromSelectCar;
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
	}

	private void open(int state) {
		// State 0 reuses the plain intent, so the screen sees no state extra at all.
		Intent intent = state == 0 ? fromSelectCar : new Intent(fromSelectCar).putExtra("state", state);
		screen = Robolectric.buildActivity(SelectMap.class, intent).setup().get();
		idle();
	}

	private void idle() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	private String started() {
		idle();
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	private int background(int id) {
		// The resource id of a view's background, which shows which drawable the screen chose.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tracksRankingsCupRewardAndNext() {
		for (int model = 1; model <= 3; model++) {
			// Rankings 1, 2 and 3 for models 1 to 3 of map 1, saved before the screen opens so
			// that it reads them.
			Init.getModelSave(1, model).setRanking(model);
		}
		Util.setTaskSuccess(1, 2, 1);
		open(0);
		// The cup reward is paid when the screen opens, giving 250000. The center button marks map
		// index 0, which is map 1, as gained, so it is not shown again.
		assertEquals(250000, info.getMoney()); // cup reward, shown once
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_center_button).performClick();
		assertTrue(info.map.get(0).isRewordGained());

		assertEquals(R.drawable.map_ranking1, background(R.id.map_left_ranking));
		assertEquals("1", ((TextView) screen.findViewById(R.id.center_model_cup_self)).getText());
		screen.findViewById(R.id.map_center_img).performClick();
		screen.next(null);
		assertEquals(TasksAndTools.class.getName(), started());
		// Clicking the center image picks model 2, and next goes to TasksAndTools with
		// MAP_ID_INDEX 2.
		assertEquals(2, info.MAP_ID_INDEX);
	}

	@Test
	public void cupLockGoldCooldownAndGoldRace() throws Exception {
		open(0);
		screen.findViewById(R.id.map_top_right_btn).performClick(); // map 2: 3 cups
		assertEquals(View.VISIBLE, screen.findViewById(R.id.map_lock).getVisibility());
		screen.next(null);
		// Map 2 needs 3 cups; the right button of the need-cups dialog opens StoreBuyGold.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick(); // need cups
		assertEquals(StoreBuyGold.class.getName(), started());

		info.setCup(3);
		screen.findViewById(R.id.map_top_left_btn).performClick();
		int[] x = { 300, 200, 100 };
		int[] action = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) { // swipe to the next map
			// Drags map_center from x 300 to 100 to move from map 1 to map 2, now unlocked by the
			// cups.
			screen.findViewById(R.id.map_center).dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action[i], x[i], 50, 0));
		}
		assertEquals(View.GONE, screen.findViewById(R.id.map_lock).getVisibility());
		assertEquals(R.drawable.select_map_can_gold_text, background(R.id.map_gold_show));

		// The last race time is set so that 330000 ms (5:30) of cool-down remains. The cool-down
		// runs on System.currentTimeMillis, so a real sleep plus an idle lets the countdown
		// redraw, showing minute digit 5.
		Util.updateMapTime(2, 1, System.currentTimeMillis() - Util.GOLD_RACE_COOL_DOWN + 330000); // 5:30 left
		Thread.sleep(1500);
		idle();
		assertEquals(R.drawable.finish_num_5, background(R.id.map_gold_time_two));
		screen.next(null);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // ticket

		// A time of 0 clears the cool-down, and next starts the gold race directly without
		// TasksAndTools.
		Util.updateMapTime(2, 1, 0);
		idle();
		screen.next(null);
		assertEquals(GameActivity.class.getName(), started());
	}

	@Test
	public void buyMapAndGoldTicketThroughBilling() {
		open(-1); // unpaid
		assertFalse(Util.hasCar(2));
		screen.back(null);
		assertEquals(SelectCar.class.getName(), started());

		GameInterface.sPay = true;
		open(-1);
		// State -1 paid sets money to 1550000 and owns car 2; unpaid, neither happens and back
		// returns to SelectCar.
		assertEquals(1550000, info.getMoney());
		assertTrue(Util.hasCar(2));

		info.MAP_ID = 2;
		// The cool-down starts now, so state -3 offers the ticket. Paying starts the race and
		// resets the map time to 0.
		Util.updateMapTime(2, 1, System.currentTimeMillis());
		open(-3);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(GameActivity.class.getName(), started());
		assertEquals(0, Util.getMapTime(2, 1));
	}
}
