/*
 * Turns an item's skill level into that item's cool-down time.
 */
package com.belletra.jsbc.view2d.skill;

/**
 * 道具冷却时间，随技能等级缩短。
 */
public class Skill {
	// 0级时的冷却时间(ms)，每升一级减少CD_STEP
	public static final float BASE_CD_TIME = 8000;
	public static final float CD_STEP = 1000;

	/**
	 * type为道具类型1..4，返回完整冷却时间(ms)
	 */
	public static float getFullCDTime(int type, SkillTree tree) {
		// Example: level 3 gives 8000 - 3000 = 5000 ms, and MAX_LEVEL 5 gives 3000 ms.
		return BASE_CD_TIME - CD_STEP * tree.getLevel(type);
	}
}
