/*
 * Serializable holder of one skill level per item type, stored at index type minus one.
 */
package com.belletra.jsbc.view2d.skill;

import java.io.Serializable;

/**
 * 道具技能树：每种道具的技能等级，在工具强化界面用金币升级。
 * 下标是道具类型减一：1 导弹，2 地雷，3 防御，4 加速，5 大炸弹。
 */
public class SkillTree implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int MAX_LEVEL = 5;

	private int[] mLevels = new int[5];

	public int getLevel(int itemType) {
		// Types outside 1..5 throw ArrayIndexOutOfBoundsException; every level starts at 0.
		return mLevels[itemType - 1];
	}

	public void setLevel(int itemType, int level) {
		mLevels[itemType - 1] = level;
	}
}
