/*
 * Exercises the gold store opened from the menu's store action. It covers switching to the item
 * page, buying item packs with gold, being refused a pack the player can't afford, and the two
 * back routes. Packs are tapped by their view tag on page 1, and each purchase answers with a
 * dialog whose buttons are pressed through Robolectric's ShadowDialog. Saved results are checked
 * by reloading with Init.load and reading the PlayerInfo singleton. A freshly built TasksAndTools
 * shows the new-item badge that the purchase set.
 */
package com.belletra.jsbc.view2d.store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.*;
import com.belletra.jsbc.view2d.init2d.*;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.NavigatorUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The gold store, from the menu's store button. */
@RunWith(RobolectricTestRunner.class)
public class StoreBuyGoldTest {
	private StoreBuyGold store;

	private View view(int id) {
		return store.findViewById(id);
	}

	/**
	 * Finds the pack by its view tag under store_page_1, since the pack buttons are told apart by
	 * tag here rather than by id.
	 */
	private void tap(String pack) {
		view(R.id.store_page_1).findViewWithTag(pack).performClick();
	}

	@Test
	public void pagesItemPacksWithGoldAndBack() {
		// Called first so that the gold and item totals asserted below start from a known state.
		CoreRestart.newProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.store(null);
		store = Robolectric.buildActivity(StoreBuyGold.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ViewGroup bar = (ViewGroup) view(R.id.store_label).getParent();
		// The page switch has no id of its own, so it is reached as the sibling that follows
		// store_label in the same parent.
		bar.getChildAt(bar.indexOfChild(view(R.id.store_label)) + 1).performClick(); // switchPage
		assertEquals(View.VISIBLE, view(R.id.store_page_1).getVisibility());

		tap("missile_pack");
		// Cancelling must leave no payment prompt flagged. The idle lets any posted dismissal work
		// run before Console.isShowingPay is read.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick(); // cancel
		shadowOf(getMainLooper()).idle();
		assertFalse(Console.isShowingPay);
		tap("missile_pack");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		// Reloads so the checks read what the purchase persisted: 13 missiles and 20000 gold after
		// one missile pack.
		Init.load(store); // what was saved
		assertEquals(13, PlayerInfo.getInstance().getItemMissile());
		assertEquals(20000, PlayerInfo.getInstance().getMoney());
		TasksAndTools tools = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		assertEquals(View.VISIBLE, tools.findViewById(R.id.tools_missile_new).getVisibility());

		// With 20000 gold against a 30000 price the store shows a shortage prompt. Its positive
		// button switches to page 0, and the mine count stays at 3.
		tap("mine_pack"); // 30000 needed
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(R.id.store_page_0).getVisibility());
		assertEquals(3, PlayerInfo.getInstance().getItemMine());

		// With no "back" extra, the back button only finishes the store.
		view(R.id.back).performClick();
		assertTrue(store.isFinishing());
		// With FINISH_TO_SELECT_MAP in the "back" extra, the same button starts SelectMap instead.
		Intent fromFinish = new Intent(main, StoreBuyGold.class)
				.putExtra("back", NavigatorUtil.NavigativeActivity.FINISH_TO_SELECT_MAP);
		store = Robolectric.buildActivity(StoreBuyGold.class, fromFinish).setup().get();
		com.belletra.f3d.util.WooUtils.mainThreadHandler = null; // no race
		view(R.id.back).performClick();
		assertEquals(SelectMap.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
	}
}
