/*
 * Bundles what one racer brings into a race, fixed at construction. The nested AiAttribute is a
 * mutable script that NPC setup fills through its setters and that is read per item type.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.view2d.skill.SkillTree;

/**
 * One racer of a race: the items taken, the skill levels, the top speed and, for an NPC, its AI script.
 */
public class MulitPlayerData {
	/**
	 * The AI script of an NPC. Item types are 1 missile, 2 mine, 3 defense, 4 speed-up, 5 big bomb. Time points are
	 * ms from the race start; {-1} means none.
	 */
	public static class AiAttribute {
		private int mAccTriggerNum;
		private long[] mFaultTimePoints = { -1 };
		/**
		 * The per-type arrays have 6 slots so item types 1 to 5 index them directly; the setup in
		 * GameData leaves slot 0 unused.
		 */
		private long[][] mFireTimePoints = new long[6][];
		private int[] mItemHitNums = new int[6];
		private int[] mItemUsageNums = new int[6];

		public AiAttribute() {
			for (int i = 0; i < mFireTimePoints.length; i++) {
				// Every type starts with the {-1} no-fire marker rather than null, so reading an
				// unscripted type gives a one-element array.
				mFireTimePoints[i] = new long[] { -1 };
			}
		}

		public int getAccTriggerNum() {
			return mAccTriggerNum;
		}

		public void setAccTriggerNum(int accTriggerNum) {
			mAccTriggerNum = accTriggerNum;
		}

		public long[] getFaultTimePoints() {
			return mFaultTimePoints;
		}

		public void setFaultTimePoints(long[] faultTimePoints) {
			mFaultTimePoints = faultTimePoints;
		}

		/**
		 * An item type outside 0 to 5 throws ArrayIndexOutOfBoundsException, and the same holds
		 * for the other per-type accessors.
		 */
		public long[] getFireTimePoints(int itemType) {
			return mFireTimePoints[itemType];
		}

		public void setFireTP(int itemType, long[] timePoints) {
			mFireTimePoints[itemType] = timePoints;
		}

		public int getLeftItemHitNums(int itemType) {
			return mItemHitNums[itemType];
		}

		public void setItemHitNums(int itemType, int num) {
			mItemHitNums[itemType] = num;
		}

		public int getLeftItemUsageNums(int itemType) {
			return mItemUsageNums[itemType];
		}

		public void setItemUsageNums(int itemType, int num) {
			mItemUsageNums[itemType] = num;
		}
	}

	private EquipItemInfo mEquipItemInfo;
	private AiAttribute mAiAttribute;
	private SkillTree mSkillTree;
	private float mMaxSpeed;

	/**
	 * aiAttribute is null for the player's racer and set for each NPC, as GameData.create builds
	 * them.
	 */
	public MulitPlayerData(EquipItemInfo equipItemInfo, AiAttribute aiAttribute, SkillTree skillTree, float maxSpeed) {
		mEquipItemInfo = equipItemInfo;
		mAiAttribute = aiAttribute;
		mSkillTree = skillTree;
		mMaxSpeed = maxSpeed;
	}

	public EquipItemInfo getEquipItemInfo() {
		return mEquipItemInfo;
	}

	public AiAttribute getAiAttribute() {
		return mAiAttribute;
	}

	public SkillTree getSkillTree() {
		return mSkillTree;
	}

	public float getMaxSpeed() {
		return mMaxSpeed;
	}
}
