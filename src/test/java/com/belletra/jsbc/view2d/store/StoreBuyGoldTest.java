package com.belletra.jsbc.view2d.store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.CoreRestart;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.NavigatorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6 job 3, from the menu's store button. */
@RunWith(RobolectricTestRunner.class)
public class StoreBuyGoldTest {
	private MainActivity main;
	private StoreBuyGold store;

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.store(null);
		store = Robolectric.buildActivity(StoreBuyGold.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private View page(int id) {
		return store.findViewById(id);
	}

	private View pack(String name) {
		return ((ViewGroup) page(R.id.store_page_1)).findViewWithTag(name);
	}

	@Test
	public void pagesItemPacksWithGoldAndBack() {
		assertEquals(View.VISIBLE, page(R.id.store_page_0).getVisibility());
		ViewGroup bar = (ViewGroup) page(R.id.store_label).getParent();
		bar.getChildAt(bar.indexOfChild(page(R.id.store_label)) + 1).performClick(); // switchPage button
		assertEquals(View.VISIBLE, page(R.id.store_page_1).getVisibility());
		assertEquals(View.INVISIBLE, page(R.id.store_page_0).getVisibility());

		pack("missile_pack").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick(); // cancel
		assertFalse(Console.isShowingPay);
		pack("missile_pack").performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_right_button).performClick();
		assertFalse(confirm.isShowing());
		PlayerInfo.Info info = PlayerInfo.getInstance();
		assertEquals(13, info.getItemMissile());
		assertEquals(20000, info.getMoney());
		info.setItemMissile(0);
		Init.load(store); // what was saved
		assertEquals(13, PlayerInfo.getInstance().getItemMissile());
		TasksAndTools tools = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		assertEquals(View.VISIBLE, tools.findViewById(R.id.tools_missile_new).getVisibility());
		assertEquals(View.INVISIBLE, tools.findViewById(R.id.tools_mine_new).getVisibility());

		pack("mine_pack").performClick(); // 30000 needed, 20000 left
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, page(R.id.store_page_0).getVisibility());
		assertEquals(13, PlayerInfo.getInstance().getItemMine());

		page(R.id.back).performClick();
		assertTrue(store.isFinishing());
		assertNull(shadowOf(store).getNextStartedActivity());

		Intent fromFinish = new Intent(main, StoreBuyGold.class);
		fromFinish.putExtra("back", NavigatorUtil.NavigativeActivity.FINISH_TO_SELECT_MAP);
		store = Robolectric.buildActivity(StoreBuyGold.class, fromFinish).setup().get();
		page(R.id.back).performClick();
		assertEquals(SelectMap.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
	}
}
