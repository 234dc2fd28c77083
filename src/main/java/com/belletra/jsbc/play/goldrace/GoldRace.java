/*
 * Runs the gold race on top of Race. Each update counts the clock down and pays 5000 gold, or
 * 10000 with big gold, for every 500 units the player car has covered, pushing the time and the
 * gold to the 2D layer. Gold items change the time, the gold, the speed or the static multiplier,
 * and other item types go to Race.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.buff.BuffSpeedUp;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.util.Util;

/**
 * The gold race: the player gathers the gold lying along the track until the track's time runs out
 * (GoldResultSystem then finishes it). Gold items: 7 adds 40 s, 8 attracts gold, 9 nitrogen, 10 doubles the prize.
 */
public class GoldRace extends Race {
	/** The prize multiplier of the running gold race; 1 at each start, +1 per double item. */
	public static int PRIZE_MULIT = 1;

	private static final long ADD_TIME = 40000;
	private static final float COIN_SPACING = 500f;
	private static final int COIN_GOLD = 5000;
	private static final int BIG_GOLD_RATE = 2;
	private static final int ATTRACT_COINS = 10;
	private static final long NITROGEN_TIME = 3000;
	private static final float NITROGEN_RATE = 2f;

	private ComPrize mPrize = new ComPrize();
	private long mCoins;

	public GoldRace(GameContext context, GameData data) {
		super(context, data);
		PRIZE_MULIT = 1;
		// data.playerCar must already be set, since the prize component is attached to it here and
		// Handler2D reads it back at the finish.
		data.playerCar.addComponent(mPrize);
		mSystems.add(new GoldResultSystem(this));
	}

	@Override
	public void reset() {
		super.reset();
		PRIZE_MULIT = 1;
		mPrize.prize = 0;
		mCoins = 0;
		Handler2D.updateGoldTime(mRaceContext.getRaceLeftTime());
	}

	@Override
	protected long getRaceTimeLimit() {
		RaceDescriptor track = mRaceData.getRaceDescriptor();
		return Util.getGoldRaceTime(track.cupIndex, track.raceIndex);
	}

	/** The clock runs down, and every coin the player passes is gathered. */
	@Override
	protected void onUpdate(long delta) {
		long left = mRaceContext.getRaceLeftTime();
		// The clock stops at 0 instead of going negative.
		long newLeft = Math.max(0, left - delta);
		mRaceContext.setRaceLeftTime(newLeft);
		// The 2D time is refreshed only when the whole-second value changes; e.g. going from 5999
		// to 5983 stays at 5 and posts nothing, while going from 6010 to 5994 posts.
		if (newLeft / 1000 != left / 1000) {
			Handler2D.updateGoldTime(newLeft);
		}
		// Coins are whole 500-unit steps of distance, and a jump of several steps pays them
		// together; e.g. going from 1400 to 2600 moves mCoins from 2 to 5 and pays 3 coins.
		long coins = (long) (getDistance(mRaceData.playerCar) / COIN_SPACING);
		if (coins > mCoins) {
			addGold(coins - mCoins);
			mCoins = coins;
		}
	}

	private void addGold(long coins) {
		int coinGold = mRaceData.isGivingBigGold() ? COIN_GOLD * BIG_GOLD_RATE : COIN_GOLD;
		mPrize.prize += coins * coinGold;
		Handler2D.updateGold(mPrize.prize);
	}

	@Override
	protected void useGoldItem(GameEntity who, int type) {
		switch (type) {
		case 7:
			mRaceContext.setRaceLeftTime(mRaceContext.getRaceLeftTime() + ADD_TIME);
			Handler2D.updateGoldTime(mRaceContext.getRaceLeftTime());
			break;
		case 8:
			addGold(ATTRACT_COINS);
			break;
		case 9:
			((ComBuff) who.getComponent(Component.ComponentType.BUFF)).addBuff(new BuffSpeedUp(NITROGEN_TIME, NITROGEN_RATE));
			break;
		case 10:
			PRIZE_MULIT++;
			break;
		default:
			super.useGoldItem(who, type);
		}
	}
}
