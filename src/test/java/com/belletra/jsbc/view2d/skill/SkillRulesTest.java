/*
 * Checks the skill level rules on a fresh SkillTree without any screen, then the ToolsEnhance
 * upgrade path with money one short of LEVEL_PRICE. That case must change nothing and show the
 * gold-short dialog.
 */
package com.belletra.jsbc.view2d.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.initiative.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The skill levels' rules: cooldowns, the mine's prize and stun, and paid upgrades. */
@RunWith(RobolectricTestRunner.class)
public class SkillRulesTest {

	@Test
	public void levelsShortenCooldownAndStrengthenMine() {
		SkillTree tree = new SkillTree();
		// At level 0, skill 4's cooldown is 8000 ms and the mine has no hit rate and a 1500 ms
		// stun, the plain stun ItemMineTest sees.
		assertEquals(8000f, Skill.getFullCDTime(4, tree), 0);
		assertEquals(0f, Mine.getPrizeInfo(tree).mHidRate, 0);
		assertEquals(1500, Mine.getWait(tree));

		tree.setLevel(4, 2);
		tree.setLevel(2, 3);
		// Skill 4 at level 2 shortens its cooldown to 6000 ms. Skill 2 at level 3 gives the mine a
		// 0.3 hit rate, a 3000 prize and a 2400 ms stun.
		assertEquals(6000f, Skill.getFullCDTime(4, tree), 0);
		assertEquals(0.3f, Mine.getPrizeInfo(tree).mHidRate, 1e-6);
		assertEquals(3000, Mine.getPrizeInfo(tree).mHidedPrize);
		assertEquals(2400, Mine.getWait(tree));
	}

	@Test
	public void upgradeNeedsGold() {
		// MainActivity is set up and its posted work run before ToolsEnhance, so PlayerInfo is
		// ready.
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ToolsEnhance tools = Robolectric.buildActivity(ToolsEnhance.class).setup().get();
		PlayerInfo.Info info = PlayerInfo.getInstance();

		info.skillTree.setLevel(2, 0);
		info.setMoney(ToolsEnhance.LEVEL_PRICE - 1);
		tools.findViewById(R.id.tools_upgrade_2).performClick();
		assertEquals(0, info.skillTree.getLevel(2));
		// One short of the price, the click leaves both the level and the money as they were.
		assertEquals(ToolsEnhance.LEVEL_PRICE - 1, info.getMoney());
		// the gold-short dialog; cancel closes it
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling the dialog and idling clears Console.isShowingPay.
		assertFalse(Console.isShowingPay);
	}
}
