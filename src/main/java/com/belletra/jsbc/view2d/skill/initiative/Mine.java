/*
 * Works out the mine skill's effects from the mine level stored for item type 2.
 */
package com.belletra.jsbc.view2d.skill.initiative;

import com.belletra.jsbc.view2d.skill.SkillTree;

/**
 * 地雷技能：抢钱专家的几率与金额，以及被炸后的停顿时间，都随地雷等级提升。
 */
public class Mine {
	private static final int TYPE = 2;

	public static class PrizeInfo {
		// 炸中时抢钱的几率(0..1)
		public float mHidRate;
		// 抢到的金币
		public int mHidedPrize;
	}

	public static PrizeInfo getPrizeInfo(SkillTree tree) {
		int level = tree.getLevel(TYPE);
		PrizeInfo info = new PrizeInfo();
		// Level 3 gives a rate of 0.3 and a prize of 3000; level 0 gives neither.
		info.mHidRate = 0.1f * level;
		info.mHidedPrize = 1000 * level;
		return info;
	}

	/**
	 * 被炸停顿时间(ms)
	 */
	public static long getWait(SkillTree tree) {
		// 1500 ms at level 0, rising to 3000 ms at level 5.
		return 1500 + 300 * tree.getLevel(TYPE);
	}
}
