/*
 * Holds the player's whole state in one Info object, reached through getInstance, which creates a
 * default Info if none is set. Init.load installs the loaded or new Info with setInstance. The
 * static helpers change that Info and call Init.save to write it back. recordRacking keeps the
 * best finish on the current track, and setPlayerInfoByItemId adds item counts by type code.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;

import com.belletra.jsbc.view2d.skill.SkillTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 玩家数据。Info 整体序列化保存（Init.save），进程启动时由 Init.load 读回。
 */
public class PlayerInfo {
	private static Info sInfo;

	public static Info getInstance() {
		// Before Init.load this creates a fresh Info, which load later replaces, so any change
		// made to it before then is dropped.
		if (sInfo == null) {
			sInfo = new Info();
		}
		return sInfo;
	}

	static void setInstance(Info info) {
		sInfo = info;
	}

	/**
	 * 记录当前赛道（MAP_ID, MAP_ID_INDEX）的最好名次。0（未完成）和更差的名次不覆盖。
	 */
	public static void recordRacking(int ranking) {
		Info info = getInstance();
		// The track comes from MAP_ID and MAP_ID_INDEX, both 1-based, through Init.getModelSave.
		ModelSave save = Init.getModelSave(info.MAP_ID, info.MAP_ID_INDEX);
		// A lower number is better: with 3 saved, ranking 2 stores 2; with 2 saved, ranking 3 is
		// ignored; with 0 saved, any ranking above 0 is stored, for example 5. The file is written
		// only when the ranking changes.
		if (ranking > 0 && (save.getRanking() == 0 || ranking < save.getRanking())) {
			save.setRanking(ranking);
			// A null context makes save use the context from the last load or save.
			Init.save(null);
		}
	}

	/**
	 * itemType: 0 金币, 1 飞弹, 2 暴雷, 3 护盾, 4 加速, 5 雷霆万钧, 7 加时, 8 吸金, 9 氮气, 10 双倍
	 */
	public static void setPlayerInfoByItemId(Context context, int itemType, int itemNum) {
		Info info = getInstance();
		switch (itemType) {
		case 0:
			// The amount is added as given; a negative itemNum lowers the count, and nothing stops
			// it going below zero.
			info.setMoney(info.getMoney() + itemNum);
			break;
		case 1:
			info.setItemMissile(info.getItemMissile() + itemNum);
			break;
		case 2:
			info.setItemMine(info.getItemMine() + itemNum);
			break;
		case 3:
			info.setItemDefense(info.getItemDefense() + itemNum);
			break;
		case 4:
			info.setItemSpeedUp(info.getItemSpeedUp() + itemNum);
			break;
		case 5:
			info.setItemBig(info.getItemBig() + itemNum);
			break;
		case 7:
			info.setOverTime(info.getOverTime() + itemNum);
			break;
		case 8:
			info.setAttrace(info.getAttrace() + itemNum);
			break;
		case 9:
			info.setNitrogen(info.getNitrogen() + itemNum);
			break;
		case 10:
			info.setDouble(info.getDouble() + itemNum);
			break;
		default:
			// Code 6 and codes above 10 throw before anything is saved.
			throw new RuntimeException("道具类型错误：" + itemType);
		}
		// The file is written after every successful change.
		Init.save(context);
	}

	public static class Info implements Serializable {
		/**
		 * Kept fixed so that older saves keep loading. Fields added later read as 0, false or null
		 * from an old save, because field initializers and the constructor do not run during
		 * deserialization.
		 */
		private static final long serialVersionUID = 1L;

		public int CAR_ID = 0;
		/** 地图编号从1开始 */
		public int MAP_ID = 1;
		/** 赛道编号 1..3 */
		public int MAP_ID_INDEX = 1;
		public int MAP_ID_TYPE = 1;
		/** 0 重力感应，1 触屏 */
		public int OperationMode = 0;
		public boolean isVoiceEnable = true;
		public boolean mNewPlayerGift = true;
		public long mLastLoginDate = 0;
		public boolean Guide = true;
		public SkillTree skillTree = new SkillTree();
		/** 拥有的车的编号 */
		public List<Integer> car = new ArrayList<Integer>();
		/** map.get(i) 对应 Init.ALL_MAP.get(i) */
		public List<MapSave> map = new ArrayList<MapSave>();

		/**
		 * These initial values, such as 50000 money and three of each basic item, apply only to a
		 * new Info and not to a loaded one.
		 */
		private int money = 50000;
		private int cup = 0;
		private int buyNewPlayerGift = 0;
		private int itemMissile = 3, itemMine = 3, itemDefense = 3, itemSpeedUp = 3, itemBig = 1;
		private int extraBig_SpecialCarAttribute = 0;
		private int oil = 5;
		/**
		 * Twelve slots, matching the Car fragment arrays and the luck draw's image arrays.
		 */
		private boolean[] fragments = new boolean[12];
		/**
		 * Indexed by car id 0..7; any other id throws in isCarStreng and setCarStreng.
		 */
		private boolean[] carStreng = new boolean[8];
		private int car5TestDrive = 0, car7TestDrive = 0;
		private int overTime = 0, attrace = 0, nitrogen = 0, mDouble = 0;

		public Info() {
			// A new player owns car 0; a loaded save keeps its own list, because this constructor
			// does not run on deserialization.
			car.add(0);
		}

		public int getMoney() {
			return money;
		}

		public void setMoney(int money) {
			this.money = money;
		}

		public int getCup() {
			return cup;
		}

		public void setCup(int cup) {
			this.cup = cup;
		}

		public int getBuyNewPlayerGift() {
			return buyNewPlayerGift;
		}

		public void setBuyNewPlayerGift(int buyNewPlayerGift) {
			this.buyNewPlayerGift = buyNewPlayerGift;
		}

		public int getItemMissile() {
			return itemMissile;
		}

		public void setItemMissile(int itemMissile) {
			this.itemMissile = itemMissile;
		}

		public int getItemMine() {
			return itemMine;
		}

		public void setItemMine(int itemMine) {
			this.itemMine = itemMine;
		}

		public int getItemDefense() {
			return itemDefense;
		}

		public void setItemDefense(int itemDefense) {
			this.itemDefense = itemDefense;
		}

		public int getItemSpeedUp() {
			return itemSpeedUp;
		}

		public void setItemSpeedUp(int itemSpeedUp) {
			this.itemSpeedUp = itemSpeedUp;
		}

		public int getItemBig() {
			return itemBig;
		}

		public void setItemBig(int itemBig) {
			this.itemBig = itemBig;
		}

		public int getExtraBig_SpecialCarAttribute() {
			return extraBig_SpecialCarAttribute;
		}

		public void setExtraBig_SpecialCarAttribute(int extraBig) {
			this.extraBig_SpecialCarAttribute = extraBig;
		}

		public int getOil() {
			return oil;
		}

		public void setOil(int oil) {
			this.oil = oil;
		}

		/** 下标为碎片编号减1 */
		public boolean[] getFragments() {
			return fragments;
		}

		public void setFragment(int index, boolean have) {
			// This changes memory only; the caller has to save.
			fragments[index] = have;
		}

		public boolean isCarStreng(int carId) {
			return carStreng[carId];
		}

		public void setCarStreng(int carId, boolean streng) {
			carStreng[carId] = streng;
		}

		/** 车4的剩余试驾次数 */
		public int getCar5TestDrive() {
			return car5TestDrive;
		}

		/** 车6的剩余试驾次数 */
		public int getCar7TestDrive() {
			return car7TestDrive;
		}

		public int getOverTime() {
			return overTime;
		}

		public void setOverTime(int overTime) {
			this.overTime = overTime;
		}

		public int getAttrace() {
			return attrace;
		}

		public void setAttrace(int attrace) {
			this.attrace = attrace;
		}

		public int getNitrogen() {
			return nitrogen;
		}

		public void setNitrogen(int nitrogen) {
			this.nitrogen = nitrogen;
		}

		public int getDouble() {
			return mDouble;
		}

		public void setDouble(int value) {
			mDouble = value;
		}
	}
}
