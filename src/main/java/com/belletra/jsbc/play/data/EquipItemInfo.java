/*
 * Wraps the array of items a racer brings and maps item types to button slots; the array is kept
 * as passed, not copied.
 */
package com.belletra.jsbc.play.data;

/**
 * The items a racer takes into a race (type 1 missile, 2 mine, 3 defense, 4 speed-up, 5 big bomb), and the
 * element type of the race's item-usage record (query 140).
 */
public class EquipItemInfo {
	public static class EquipItem {
		public boolean enable;
		public int type;
		public int num;

		public EquipItem(int type, boolean enable, int num) {
			this.type = type;
			this.enable = enable;
			this.num = num;
		}
	}

	private EquipItem[] mEquipItems;

	public EquipItemInfo(EquipItem[] equipItems) {
		mEquipItems = equipItems;
	}

	public EquipItem[] getEquipItems() {
		return mEquipItems;
	}

	/** The view order of the item buttons: missile, mine, speed-up, defense, big bomb. */
	public static int typeToIndex(int type) {
		// Types 3 and 4 swap places, e.g. speed-up (4) sits in slot 2 and defense (3) in slot 3;
		// any other type, such as 0 or 6, throws.
		switch (type) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 4:
			return 2;
		case 3:
			return 3;
		case 5:
			return 4;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}
}
