/*
 * Runs one race on the game loop. The constructor builds the car entities, with the player at
 * index 0 and NPC data in a parallel list. reset() puts everything back on the grid. Each update()
 * ticks the enabled systems, drives every car that is not stunned, runs the NPCs' scripted fires
 * and faults, advances the flying items, ticks buffs, and then calls onUpdate, which subclasses
 * override. Items go through useItem, and hits are resolved in hit() against defense buffs and
 * per-NPC hit budgets. When the player finishes, finish() fixes the ranking and then records the
 * tasks met.
 */
package com.belletra.jsbc.play;

import java.util.ArrayList;
import java.util.List;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffDefense;
import com.belletra.jsbc.play.buff.BuffSpeedUp;
import com.belletra.jsbc.play.buff.BuffWait;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.components.ComSkill;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.item.ItemBase;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.pkrace.PKRecordSystem;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Util3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.SimpleVector;

/**
 * A race: the cars (the player first, then the NPCs), the systems, the flying items and the rules. Driving is not
 * simulated: every car that is not stunned speeds up to its top speed along the track, the order along the track is
 * the ranking, and the player's last lap ends a normal race. Runs on the game loop.
 */
public class Race implements GameController.UpdateListener {
	public enum State {
		RUNNING, FINISH
	}

	/** The ordinal is stored by PersisitenceHelper: append only. */
	public enum RaceType {
		NORMAL, GOLD, PK
	}

	/**
	 * Distance units per lap; a normal race ends at mLaps times this, for example 3 x 20000 =
	 * 60000.
	 */
	public static final float LAP_LENGTH = 20000f;
	private static final String CAR_MODEL_NAME = "car";
	private static final float CAR_ACC = 400f;
	private static final float LANE_WIDTH = 12f;
	/**
	 * Stun lengths in ms, handed to BuffWait: 2 s for a missile, 2.5 s for a big bomb, 1 s for an
	 * NPC's scripted fault.
	 */
	private static final long MISSILE_WAIT = 2000;
	private static final long BIG_BOMB_WAIT = 2500;
	private static final long FAULT_WAIT = 1000;
	/**
	 * Defense lasts 10 s with the given charges; speed-up lasts 3 s at 1.5 times the top speed.
	 */
	private static final long DEFENSE_TIME = 10000;
	private static final int DEFENSE_CHARGES = 1;
	private static final long SPEED_UP_TIME = 3000;
	private static final float SPEED_UP_RATE = 1.5f;

	protected final GameContext mGameContext;
	protected final GameData mRaceData;
	protected final RaceContext mRaceContext = new RaceContext();
	protected final List<RaceGameSystem> mSystems = new ArrayList<RaceGameSystem>();
	/**
	 * mCars and mCarData are parallel: the same index is the same car, and index 0 is always the
	 * player.
	 */
	private final List<GameEntity> mCars = new ArrayList<GameEntity>();
	private final List<MulitPlayerData> mCarData = new ArrayList<MulitPlayerData>();
	private final List<ItemBase> mItems = new ArrayList<ItemBase>();
	private PKRecordSystem mPkRecordSystem;
	private State mState = State.RUNNING;
	private int mLaps;
	private long mRaceTime;
	/**
	 * Indexed by item type: mColdTime uses 1..4, the player's button cool-downs in ms; mItemUsage
	 * uses 1..10, the player's uses in this run.
	 */
	private long[] mColdTime = new long[5];
	private int[] mItemUsage = new int[11];
	/**
	 * Per car, indexed by item type 1..5: the NPC's remaining scripted fires and successful hits,
	 * loaded from its AI on reset.
	 */
	private int[][] mLeftUsage;
	private int[][] mLeftHits;
	private int mRanking;
	private int[] mSuccessfulTaskIds = new int[0];

	/**
	 * A mine laid by an NPC uses up one of that NPC's hits when it lands, just as hit() does for
	 * missiles and bombs.
	 */
	private final ItemUsageInfo.ItemListener mItemListener = new ItemUsageInfo.ItemListener() {
		@Override
		public void onHitted(ItemBase item) {
			if (!item.getSrc().isPlayer()) {
				mLeftHits[mCars.indexOf(item.getSrc())][item.getItemType()]--;
			}
		}
	};

	/** Makes the race that the setup asks for: a GoldRace for a gold track. */
	public static Race create(GameContext context, GameData data) {
		if (data.getRaceDescriptor().getRaceType() == RaceType.GOLD) {
			return new GoldRace(context, data);
		}
		return new Race(context, data);
	}

	protected Race(GameContext context, GameData data) {
		mGameContext = context;
		mRaceData = data;
		// The player is created first, which is why the index-0 lookups such as mCarData.get(0)
		// refer to the player.
		data.playerCar = createCar("player", data.getPlayerData(), true);
		for (MulitPlayerData npc : data.getNpcData()) {
			createCar("npc" + mCars.size(), npc, false);
		}
		mLeftUsage = new int[mCars.size()][6];
		mLeftHits = new int[mCars.size()][6];
		// Only PK mode gets a record system; in other modes the context's PK record is null and
		// hit() skips PK statistics.
		if (data.getMode() == RaceDescriptor.RaceMode.PK) {
			mPkRecordSystem = new PKRecordSystem(context);
			mSystems.add(mPkRecordSystem);
		}
		mLaps = Console.getInstance().isAllRaceToCircle_1() ? 1 : 3;
	}

	private GameEntity createCar(String name, MulitPlayerData data, boolean isPlayer) {
		GameEntity car = GameEntity.create(name, mGameContext);
		car.setPlayer(isPlayer);
		ComModel3D model = new ComModel3D();
		model.init(Util3D.clone(Res.object3d.get(CAR_MODEL_NAME), true, true));
		car.addComponent(model);
		ComMove move = new ComMove();
		move.init(CAR_ACC, data.getMaxSpeed(), 0);
		car.addComponent(move);
		car.addComponent(new ComBuff());
		car.addComponent(new ComEffect());
		car.addComponent(new ComSkill(data.getSkillTree()));
		mGameContext.getWorld().addObject(model.getObject3d());
		mCars.add(car);
		mCarData.add(data);
		return car;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public GameData getRaceData() {
		return mRaceData;
	}

	public RaceContext getRaceContext() {
		return mRaceContext;
	}

	public void setState(State state) {
		mState = state;
	}

	/** The player's place at the finish (0 before it). */
	public int getRanking() {
		return mRanking;
	}

	/** The track's tasks first met in this race (1..3). */
	public int[] getSuccessfulTaskIds() {
		return mSuccessfulTaskIds;
	}

	/** 140: the items the player used in this race, as (type, num) pairs. */
	public Object query(int what, Object param) {
		if (what != 140) {
			return null;
		}
		// Example: the player fired two missiles and one speed-up, so the result is [(1, 2), (4,
		// 1)]; types that were never used are left out.
		List<EquipItemInfo.EquipItem> used = new ArrayList<EquipItemInfo.EquipItem>();
		for (int type = 1; type < mItemUsage.length; type++) {
			if (mItemUsage[type] > 0) {
				used.add(new EquipItemInfo.EquipItem(type, true, mItemUsage[type]));
			}
		}
		return used.toArray(new EquipItemInfo.EquipItem[used.size()]);
	}

	/** Puts the cars on the grid and starts the race (again): counters, items, buffs and systems are reset. */
	public void reset() {
		// Items still in flight are removed from the scene before the list is emptied, so a
		// restart leaves none behind.
		for (ItemBase item : mItems) {
			item.remove();
		}
		mItems.clear();
		for (int i = 0; i < mCars.size(); i++) {
			GameEntity car = mCars.get(i);
			((ComBuff) car.getComponent(Component.ComponentType.BUFF)).clear();
			ComModel3D model = (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
			model.getObject3d().clearTranslation();
			// Cars line up side by side, car i at x = 12·i; the third car, for example, sits at
			// 24.
			model.getObject3d().setOrigin(new SimpleVector(LANE_WIDTH * i, 0, 0));
			((ComMove) car.getComponent(Component.ComponentType.MOVE)).reset();
			MulitPlayerData.AiAttribute ai = mCarData.get(i).getAiAttribute();
			// A car with no AI attribute, such as the player, keeps its counts as they are.
			for (int type = 1; ai != null && type <= 5; type++) {
				mLeftUsage[i][type] = ai.getLeftItemUsageNums(type);
				mLeftHits[i][type] = ai.getLeftItemHitNums(type);
			}
		}
		// All four player buttons start the race on a full cool-down, taken from the player's
		// skill tree.
		for (int type = 1; type <= 4; type++) {
			mColdTime[type] = (long) Skill.getFullCDTime(type, mCarData.get(0).getSkillTree());
		}
		mItemUsage = new int[11];
		mRaceTime = 0;
		mRanking = 0;
		mSuccessfulTaskIds = new int[0];
		mState = State.RUNNING;
		for (RaceGameSystem system : mSystems) {
			system.reset();
		}
		// The context is reset last, with the subclass's time limit (0 here) and the PK record or
		// null.
		mRaceContext.reset(getRaceTimeLimit(), mPkRecordSystem == null ? null : mPkRecordSystem.getRecord());
	}

	/** The time a race may last (gold race), in ms; 0 when only laps end it. */
	protected long getRaceTimeLimit() {
		return 0;
	}

	public void destroy() {
		for (RaceGameSystem system : mSystems) {
			system.onDestroy();
		}
		mSystems.clear();
	}

	@Override
	public void update(long delta) {
		// Once finished, the race ignores ticks until reset() sets it running again.
		if (mState != State.RUNNING) {
			return;
		}
		// AI time points fire when they fall in the window (lastTime, mRaceTime], so each one
		// fires exactly once across frames. With lastTime 1000 and a delta of 33, a point at 1020
		// fires now, and a point at 1000 fired in the previous frame.
		long lastTime = mRaceTime;
		mRaceTime += delta;
		for (RaceGameSystem system : mSystems) {
			if (system.isEnabled()) {
				system.update(delta);
			}
		}
		for (int i = 0; i < mCars.size(); i++) {
			GameEntity car = mCars.get(i);
			ComBuff buff = (ComBuff) car.getComponent(Component.ComponentType.BUFF);
			// A stunned car neither accelerates nor moves; once the stun ends it picks up from the
			// speed the stun left it.
			if (!buff.hasBuff(Buff.BuffType.WAIT)) {
				ComMove move = (ComMove) car.getComponent(Component.ComponentType.MOVE);
				move.accelerate(delta);
				move.forward(delta);
			}
			if (!car.isPlayer()) {
				runAi(i, lastTime);
			}
		}
		// The loop walks backwards, so removing a finished item does not skip the one after it.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemBase item = mItems.get(i);
			item.update(delta);
			if (item.isOver()) {
				mItems.remove(i);
			}
		}
		// Buff timers and one-shot effects are handled after all of the frame's driving and hits.
		for (GameEntity car : mCars) {
			((ComBuff) car.getComponent(Component.ComponentType.BUFF)).update(delta);
			((ComEffect) car.getComponent(Component.ComponentType.EFFECT)).consumeOneShots();
		}
		// Subclass hook, run last, that applies the race type's own end condition.
		onUpdate(delta);
	}

	/** The normal race: item cool-downs feed the buttons, and the player's last lap ends the race. */
	protected void onUpdate(long delta) {
		for (int type = 1; type <= 4; type++) {
			// The count drops by delta and stops at 0. The button is told on every step, including
			// the one that reaches 0: with 20 left and a delta of 33, the value 0 is sent once and
			// then no more.
			if (mColdTime[type] > 0) {
				mColdTime[type] = Math.max(0, mColdTime[type] - delta);
				Handler2D.updateColdTimeOfItems(type, mColdTime[type]);
			}
		}
		// Only the player's distance ends the race; NPCs that cross the line first only affect the
		// ranking.
		if (getDistance(mRaceData.playerCar) >= mLaps * LAP_LENGTH) {
			finish();
		}
	}

	/** An NPC fires the items and makes the mistakes its AI script plans for the time just passed. */
	private void runAi(int carIndex, long lastTime) {
		MulitPlayerData.AiAttribute ai = mCarData.get(carIndex).getAiAttribute();
		GameEntity car = mCars.get(carIndex);
		// Each scripted fault in the window stuns the NPC for FAULT_WAIT.
		for (long time : ai.getFaultTimePoints()) {
			if (time > lastTime && time <= mRaceTime) {
				((ComBuff) car.getComponent(Component.ComponentType.BUFF)).addBuff(new BuffWait(FAULT_WAIT));
			}
		}
		for (int type = 1; type <= 5; type++) {
			for (long time : ai.getFireTimePoints(type)) {
				// A fire point counts only while the NPC still has uses of that type left, and
				// each one spends one.
				if (time > lastTime && time <= mRaceTime && mLeftUsage[carIndex][type] > 0) {
					mLeftUsage[carIndex][type]--;
					useItem(car, type, null);
				}
			}
		}
	}

	/** An item request from the 2D buttons (who null: the player) or from a system. */
	public void useItem(ItemUsageInfo info) {
		// Requests with no user set are made on behalf of the player.
		useItem(info.who != null ? info.who : mRaceData.playerCar, info.type, info.toWho);
	}

	private void useItem(GameEntity who, int type, GameEntity toWho) {
		// Only the player's uses count for query(140) and for the item task.
		if (who.isPlayer()) {
			mItemUsage[type]++;
			mRaceContext.mTaskInfo.mItemUsedCounts++;
			// A charged button was used: its cool-down starts again.
			if (type <= 4 && mColdTime[type] == 0) {
				mColdTime[type] = (long) Skill.getFullCDTime(type, mCarData.get(0).getSkillTree());
			}
		}
		ComBuff buff = (ComBuff) who.getComponent(Component.ComponentType.BUFF);
		switch (type) {
		case 1:
			// The missile goes to the given target or else the nearest car ahead; the leader's
			// missile does nothing, and so does an NPC with no hits left.
			GameEntity ahead = toWho != null ? toWho : getCarNextTo(who, true);
			if (ahead != null && canHit(who, type)) {
				hit(who, ahead, MISSILE_WAIT, type);
			}
			break;
		case 2:
			ItemBase mine = ItemBase.create(type, mGameContext);
			mine.setUserObject(mRaceContext);
			// Without a target, the mine is aimed at the nearest car behind, and only if the user
			// may still hit; otherwise it is laid with a null target.
			if (toWho == null && canHit(who, type)) {
				toWho = getCarNextTo(who, false);
			}
			mine.use(who, toWho, mItemListener);
			mItems.add(mine);
			break;
		case 3:
			buff.addBuff(new BuffDefense(DEFENSE_TIME, DEFENSE_CHARGES));
			break;
		case 4:
			buff.addBuff(new BuffSpeedUp(SPEED_UP_TIME, SPEED_UP_RATE));
			break;
		case 5:
			// Hits every car farther along than the user, checking the budget before each one.
			// Example: an NPC with 1 hit left stuns the first unprotected car ahead, and the cars
			// after it are spared; a blocked hit spends nothing.
			for (GameEntity car : new ArrayList<GameEntity>(mCars)) {
				if (getDistance(car) > getDistance(who) && canHit(who, type)) {
					hit(who, car, BIG_BOMB_WAIT, type);
				}
			}
			break;
		default:
			// Type 6 and above, and anything outside 1..5, go to the race type's own items.
			useGoldItem(who, type);
		}
	}

	/** Items 7-10 belong to the gold race. */
	protected void useGoldItem(GameEntity who, int type) {
		throw new RuntimeException("错误的道具类型：" + type);
	}

	/** A missile or bomb hit: a defense buff blocks it, otherwise the target is stunned. */
	private void hit(GameEntity src, GameEntity dest, long wait, int type) {
		ComBuff buff = (ComBuff) dest.getComponent(Component.ComponentType.BUFF);
		// Defense blocks the hit entirely: no stun, no effect and no budget spent. A block on the
		// player counts toward the defense task.
		if (buff.hasBuff(Buff.BuffType.DEFENSE)) {
			if (dest.isPlayer()) {
				mRaceContext.mTaskInfo.mDefensedCounts++;
			}
			return;
		}
		((ComEffect) dest.getComponent(Component.ComponentType.EFFECT)).showHittedEffect = 1;
		buff.addBuff(new BuffWait(wait));
		if (src.isPlayer()) {
			if (type == 1) {
				mRaceContext.mTaskInfo.mMissileHidCounts++;
			}
			if (mRaceContext.getPkRecord() != null) {
				mRaceContext.getPkRecord().addHitNum(type, 1);
			}
		} else {
			// An NPC's successful hit uses up one of its scripted hits for that type.
			mLeftHits[mCars.indexOf(src)][type]--;
		}
	}

	/** The player always may hit; an NPC only while its AI has hits left for the type. */
	private boolean canHit(GameEntity who, int type) {
		return who.isPlayer() || mLeftHits[mCars.indexOf(who)][type] > 0;
	}

	public float getDistance(GameEntity car) {
		return ((ComMove) car.getComponent(Component.ComponentType.MOVE)).getDistance();
	}

	/** The car just ahead of (or just behind) the given one along the track, or null. */
	private GameEntity getCarNextTo(GameEntity who, boolean ahead) {
		GameEntity next = null;
		float distance = getDistance(who);
		for (GameEntity car : mCars) {
			float d = getDistance(car);
			// Cars at exactly the same distance are neither ahead nor behind, so ties are never
			// picked.
			if (ahead ? d > distance && (next == null || d < getDistance(next))
					: d < distance && (next == null || d > getDistance(next))) {
				next = car;
			}
		}
		return next;
	}

	/** The place of the car: one more than the cars ahead of it. */
	private int getRanking(GameEntity who) {
		// Tied cars share a place. Example: the player at 30000 with NPCs at 35000 and 30000 is
		// 2nd.
		int ranking = 1;
		for (GameEntity car : mCars) {
			if (getDistance(car) > getDistance(who)) {
				ranking++;
			}
		}
		return ranking;
	}

	/** The player is through: the place, the tasks met (recorded in the save) and the finish screen. */
	private void finish() {
		// The ranking is fixed before the tasks are checked, because the rank task reads mRanking.
		mState = State.FINISH;
		mRanking = getRanking(mRaceData.playerCar);
		mSuccessfulTaskIds = recordTasks();
		Handler2D.showRaceFinishView();
	}

	private int[] recordTasks() {
		RaceDescriptor track = mRaceData.getRaceDescriptor();
		List<Integer> met = new ArrayList<Integer>();
		int cups = 0;
		for (int i = 1; i <= 3; i++) {
			// Tasks 1..3 that are already recorded as met are skipped, so a task's cups are paid
			// only the first time it is met.
			if (!Util.checkTheTaskIsSuccess(track.cupIndex, track.raceIndex, i)
					&& isTaskMet(Util.getTaskType(track.cupIndex, track.raceIndex, i),
							Util.getTaskNum(track.cupIndex, track.raceIndex, i))) {
				Util.setTaskSuccess(track.cupIndex, track.raceIndex, i);
				cups += Util.getTaskPrize(track.cupIndex, track.raceIndex, i);
				met.add(i);
			}
		}
		int[] ids = new int[met.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = met.get(i);
		}
		// Cups are added and the save written only when something new was met.
		if (ids.length > 0) {
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + cups);
			Init.save(RuntimeGameInfo.getInstance().getGameActivity());
		}
		return ids;
	}

	private boolean isTaskMet(String type, int num) {
		RaceContext.TaskInfo info = mRaceContext.mTaskInfo;
		// Rank tasks pass at or above the place named: with num 3, places 1 to 3 pass. The other
		// task types compare a counter from this run against num.
		if ("rank".equals(type)) {
			return mRanking <= num;
		} else if ("mine".equals(type)) {
			return info.mMineHidCounts >= num;
		} else if ("defense".equals(type)) {
			return info.mDefensedCounts >= num;
		} else if ("money".equals(type)) {
			return info.mTriggerMoneyExpertCounts >= num;
		} else if ("missile".equals(type)) {
			return info.mMissileHidCounts >= num;
		} else if ("item".equals(type)) {
			return info.mItemUsedCounts >= num;
		}
		// A task type not listed here throws at the finish.
		throw new RuntimeException("错误的任务类型: " + type);
	}
}
