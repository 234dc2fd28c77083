/*
 * Builds a race's setup from the process-wide PlayerInfo in one static create call. It picks the
 * race type, builds the player's racer from the equipped item counts and the car speed, and
 * scripts three NPC racers. The race fills playerCar later, and the big-gold flag is set from
 * outside through its setter.
 */
package com.belletra.jsbc.play.data;

import java.util.ArrayList;
import java.util.List;

import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.ai.PKSettingData;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillTree;
import com.belletra.jsbc.view2d.util.Util;

/**
 * The race set up at entry: mode, track, the player's car and items, the NPCs, and the big-gold ticket. It is also
 * the race's data (Race.getRaceData()).
 */
public class GameData {
	public static final int NPC_NUM = 3;

	/** The player's car entity, set by the race when it builds the cars. */
	public GameEntity playerCar;

	private RaceDescriptor.RaceMode mMode;
	private RaceDescriptor mRaceDescriptor;
	private MulitPlayerData mPlayerData;
	private List<MulitPlayerData> mNpcData = new ArrayList<MulitPlayerData>();
	private boolean mGivingBigGold;
	private boolean mFirstPlay;

	public static GameData create(RaceDescriptor.RaceMode mode) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		GameData gd = new GameData();
		gd.mMode = mode;
		// A gold map overrides the mode, so it is always a GOLD race, even in PK mode; otherwise
		// PK mode gives PK and SINGLE gives NORMAL.
		Race.RaceType type = Util.isGoldRace(info.MAP_ID) ? Race.RaceType.GOLD
				: (mode == RaceDescriptor.RaceMode.PK ? Race.RaceType.PK : Race.RaceType.NORMAL);
		gd.mRaceDescriptor = new RaceDescriptor(info.MAP_ID, info.MAP_ID_INDEX, type);
		gd.mFirstPlay = Util.returnMapRanking(info.MAP_ID, info.MAP_ID_INDEX) == 0;

		EquipItemInfo.EquipItem[] items = new EquipItemInfo.EquipItem[5];
		for (int i = 0; i < items.length; i++) {
			// Item types run 1 to 5 in array order, so items[i] has type i + 1 and takes its count
			// from itemNum.
			items[i] = new EquipItemInfo.EquipItem(i + 1, true, itemNum(info, i + 1));
		}
		// Each speed point adds 50 to a base of 800, and a strengthened car gets 2 bonus points;
		// e.g. max speed 10 on a strengthened car gives 800 + 50 * 12 = 1400.
		int speed = (int) Init.ALL_CAR.get(info.CAR_ID).getMax_speed() + (Util.checkStreng(info.CAR_ID) ? 2 : 0);
		gd.mPlayerData = new MulitPlayerData(new EquipItemInfo(items), null, info.skillTree, 800 + 50 * speed);

		// NPCs: one a bit faster than a middle car, two slower; each fires a mine and a missile once.
		for (int i = 0; i < NPC_NUM; i++) {
			MulitPlayerData.AiAttribute ai = new MulitPlayerData.AiAttribute();
			// The mine (type 2) fires at 20 s, 30 s or 40 s and the missile (type 1) at 35 s, 45 s
			// or 55 s for NPC 0, 1 and 2, so their shots are staggered.
			ai.setFireTP(2, new long[] { 20000 + 10000 * i });
			ai.setItemUsageNums(2, 1);
			ai.setItemHitNums(2, 1);
			ai.setFireTP(1, new long[] { 35000 + 10000 * i });
			ai.setItemUsageNums(1, 1);
			ai.setItemHitNums(1, 1);
			// With the debug PK switch on, NPC 0 takes the configured PK script in place of the
			// one just built.
			if (i == 0 && Console.getInstance().isDebugPK()) {
				ai = PKSettingData.getPKInfo().getAiAttribute();
			}
			EquipItemInfo.EquipItem[] npcItems = { new EquipItemInfo.EquipItem(1, true, 1),
					new EquipItemInfo.EquipItem(2, true, 1) };
			// NPC top speed grows by 20 per map id and drops by 80 per NPC index; on map 3 the
			// three NPCs get 1160, 1080 and 1000.
			gd.mNpcData.add(new MulitPlayerData(new EquipItemInfo(npcItems), ai, new SkillTree(),
					1100 + 20 * info.MAP_ID - 80 * i));
		}
		return gd;
	}

	private static int itemNum(PlayerInfo.Info info, int type) {
		switch (type) {
		case 1:
			return info.getItemMissile();
		case 2:
			return info.getItemMine();
		case 3:
			return info.getItemDefense();
		case 4:
			return info.getItemSpeedUp();
		// Type 5, and any other value, falls through to the big bomb count.
		default:
			return info.getItemBig();
		}
	}

	public RaceDescriptor.RaceMode getMode() {
		return mMode;
	}

	public RaceDescriptor getRaceDescriptor() {
		return mRaceDescriptor;
	}

	public MulitPlayerData getPlayerData() {
		return mPlayerData;
	}

	public List<MulitPlayerData> getNpcData() {
		return mNpcData;
	}

	public boolean isGivingBigGold() {
		return mGivingBigGold;
	}

	public void setGivingBigGold(boolean givingBigGold) {
		mGivingBigGold = givingBigGold;
	}

	/** True when the track had never been finished before this race. */
	public boolean isFirstPlay() {
		return mFirstPlay;
	}
}
