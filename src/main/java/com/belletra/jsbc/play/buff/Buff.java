/*
 * Base for timed car effects: start runs onStart, tick is called each frame until it returns true,
 * then stop runs onStop. Subclasses override only the hooks and getType.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.GameEntity;

/**
 * A timed effect on a car, run by its ComBuff: start, time runs down, stop.
 */
public abstract class Buff {
	public enum BuffType {
		DEFENSE, ANGRY, WAIT, SPEED_UP
	}

	private long mTime;

	public Buff(long time) {
		mTime = time;
	}

	public abstract BuffType getType();

	protected void onStart(GameEntity self) {
	}

	protected void onStop(GameEntity self) {
	}

	/** A buff of the same type was added while this one runs: the longer of the two times is kept. */
	public void reAdded(Buff buff) {
		mTime = Math.max(mTime, buff.mTime);
	}

	public void start(GameEntity self) {
		onStart(self);
	}

	public void stop(GameEntity self) {
		onStop(self);
	}

	/** Runs the time down by delta ms; true once it is over. */
	public boolean tick(long delta) {
		// The time may go negative: with 30 ms left and a delta of 33, it becomes -3 and the buff
		// ends.
		mTime -= delta;
		return mTime <= 0;
	}
}
