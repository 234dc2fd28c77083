/*
 * Screen for raising item skill levels with money. updateView reads the SkillTree and the money
 * from PlayerInfo and fills one level label and one price label for each item type 1..4. upgrade
 * checks the level cap and the price, deducts the money, raises the level, saves with Init.save
 * and redraws. The redraw also runs in onResume.
 */
package com.belletra.jsbc.view2d.skill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.NavigatorUtil;

/**
 * 工具商店：用金币提升导弹、地雷、防御、加速的技能等级。
 * 等级缩短道具冷却(Skill)，地雷等级还提升抢钱与停顿时间(Mine)。
 */
public class ToolsEnhance extends BaseActivity {
	// 每升一级的价格，升到第n级需要 n * LEVEL_PRICE 金币
	public static final int LEVEL_PRICE = 20000;
	// 下标+1 为道具类型
	private static final int[] LEVEL_VIEWS = { R.id.tools_level_1, R.id.tools_level_2, R.id.tools_level_3,
			R.id.tools_level_4 };
	/**
	 * Same order as LEVEL_VIEWS.
	 */
	private static final int[] COST_VIEWS = { R.id.tools_cost_1, R.id.tools_cost_2, R.id.tools_cost_3,
			R.id.tools_cost_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_enhance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从商城买金币回来后刷新
		updateView();
	}

	private void updateView() {
		SkillTree tree = PlayerInfo.getInstance().skillTree;
		((TextView) findViewById(R.id.tools_money)).setText(String.valueOf(PlayerInfo.getInstance().getMoney()));
		for (int i = 0; i < LEVEL_VIEWS.length; i++) {
			int level = tree.getLevel(i + 1);
			((TextView) findViewById(LEVEL_VIEWS[i])).setText(getString(R.string.tools_level, level,
					SkillTree.MAX_LEVEL));
			TextView cost = (TextView) findViewById(COST_VIEWS[i]);
			if (level < SkillTree.MAX_LEVEL) {
				// Price of the next level. For example, at level 2 the next level costs 3 * 20000
				// = 60000.
				cost.setText(getString(R.string.tools_cost, (level + 1) * LEVEL_PRICE));
			} else {
				cost.setText(R.string.tools_max);
			}
		}
	}

	/**
	 * 升级按钮，android:tag 为道具类型
	 */
	public void upgrade(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// The tag must be a numeric String, otherwise the cast or parseInt throws.
		int type = Integer.parseInt((String) view.getTag());
		PlayerInfo.Info info = PlayerInfo.getInstance();
		int level = info.skillTree.getLevel(type);
		if (level >= SkillTree.MAX_LEVEL) {
			Toast.makeText(this, R.string.tools_max, Toast.LENGTH_SHORT).show();
			return;
		}
		int price = (level + 1) * LEVEL_PRICE;
		if (info.getMoney() < price) {
			NavigatorUtil.showGoldNotEnoughDialog(this);
			return;
		}
		// The money is deducted and the level raised in memory, then both are written by one
		// Init.save call.
		info.setMoney(info.getMoney() - price);
		info.skillTree.setLevel(type, level + 1);
		Init.save(this);
		Toast.makeText(this, "升级成功！", Toast.LENGTH_SHORT).show();
		updateView();
	}

	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
