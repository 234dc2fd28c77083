/*
 * Each test calls a MainActivity click handler directly with a null view. It takes the intent the
 * handler started, builds the target activity from that intent and drives its buttons. No
 * CoreRestart runs here, so statics are whatever earlier tests in the sandbox left behind.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu's about, help, set and tools buttons open their screens, and each works. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	private MainActivity main;

	@Before
	public void startApp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the next started intent and checks its target class. It then builds that activity with
	 * the same intent, so any extras reach it.
	 */
	private <T extends Activity> T opened(Class<T> cls) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static boolean shows(Activity act, int text) {
		ArrayList<View> views = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so a
		// longer text block still counts.
		act.getWindow().getDecorView().findViewsWithText(views, act.getString(text), View.FIND_VIEWS_WITH_TEXT);
		return !views.isEmpty();
	}

	@Test
	public void aboutAndHelpShowTheirTextAndGoBack() {
		main.about(null);
		About about = opened(About.class);
		assertTrue(shows(about, R.string.about_content));
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());

		main.help(null);
		Help help = opened(Help.class);
		assertTrue(shows(help, R.string.help_content));
		help.onBackPressed();
		assertTrue(help.isFinishing());
	}

	@Test
	public void setSwitchesSoundAndControlMode() {
		// The starting values are set here because statics carry over between tests in this class.
		PlayerInfo.getInstance().isVoiceEnable = true;
		PlayerInfo.getInstance().OperationMode = 0;
		main.set(null);
		Set set = opened(Set.class);

		set.findViewById(R.id.set_voice).performClick();
		assertFalse(PlayerInfo.getInstance().isVoiceEnable);
		set.findViewById(R.id.set_control).performClick();
		// The control button moves OperationMode from 0 to 1.
		assertEquals(1, PlayerInfo.getInstance().OperationMode);
	}

	@Test
	public void toolsUpgradeSpendsGold() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// Skill 1 starts at level 0 with 100000 gold, enough for one upgrade at LEVEL_PRICE.
		info.skillTree.setLevel(1, 0);
		info.setMoney(100000);
		main.skill(null);
		ToolsEnhance tools = opened(ToolsEnhance.class);

		tools.findViewById(R.id.tools_upgrade_1).performClick();
		assertEquals(1, info.skillTree.getLevel(1));
		assertEquals(100000 - ToolsEnhance.LEVEL_PRICE, info.getMoney());
		// The level label shows the new level out of 5.
		assertEquals("等级 1/5", ((TextView) tools.findViewById(R.id.tools_level_1)).getText().toString());
	}
}
