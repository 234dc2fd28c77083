/*
 * Drives the menu flow under Robolectric from the main menu through car and map selection into the
 * task-and-item screen. It then checks what that screen shows and where its back and start actions
 * lead. The next helper takes the intent the previous screen started, checks its target class and
 * builds that activity from it, so each screen gets the exact extras its predecessor set. State is
 * shared through the PlayerInfo singleton and the static new-item flag on TasksAndTools, and that
 * flag must be set before the screen is built.
 */
package com.belletra.jsbc.view2d.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.GameActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SelectMap's next opens TasksAndTools: the track's tasks, the items, back to SelectMap, start to the race. */
@RunWith(RobolectricTestRunner.class)
public class TasksAndToolsTest {

	/**
	 * getNextStartedActivity removes the intent from Robolectric's queue of started activities.
	 * Checking the class name before building makes a wrong navigation fail here with a plain
	 * mismatch, not later on a missing view.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void showsTasksAndItemsAndStartsRace() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs whatever MainActivity posted during creation before the test edits the shared
		// player state.
		shadowOf(Looper.getMainLooper()).idle();
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// Car 0, map 1, mode index 1 and seven mines feed the checks below: the task text for map
		// 1, mode 1, task 2, and the mine count shown as "x7".
		info.CAR_ID = 0;
		info.MAP_ID = 1;
		info.MAP_ID_INDEX = 1;
		info.setItemMine(7);
		main.beginGame(new View(main));
		SelectCar selectCar = next(main, SelectCar.class);
		selectCar.next(selectCar.findViewById(R.id.next));
		SelectMap selectMap = next(selectCar, SelectMap.class);
		selectMap.next(null);
		// Set after SelectMap has started the intent but before setup builds TasksAndTools. Item 1
		// pairs with the mine "new" badge that the test expects to be visible.
		TasksAndTools.setNewItemPurchased(1);
		TasksAndTools tasks = next(selectMap, TasksAndTools.class);

		// The expected text comes from Util.getTaskDes itself, not a literal, so the check follows
		// the shipped task table.
		assertEquals(Util.getTaskDes(1, 1, 2), ((TextView) tasks.findViewById(R.id.task2_des)).getText().toString());
		assertEquals("x7", ((TextView) tasks.findViewById(R.id.tools_mine_num)).getText().toString());
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.tools_mine_new).getVisibility());

		// Back starts SelectMap anew rather than only finishing, which is why the started intent
		// is what gets checked.
		tasks.onBackPressed();
		assertEquals(SelectMap.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

		// Start must do two things: finish this screen and start GameActivity.
		tasks.findViewById(R.id.start).performClick();
		assertTrue(tasks.isFinishing());
		assertEquals(GameActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
	}
}
