/*
 * Raises a car's top speed by a factor and sets its current speed to that at once. onStart saves
 * the previous top speed and onStop restores it, so start and stop have to come in pairs.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;

/**
 * Speed-up (item 4) and nitrogen (item 9): a higher top speed, reached at once, for the buff's time.
 */
public class BuffSpeedUp extends Buff {
	private float mRate;
	private float mOldMaxSpeed;

	public BuffSpeedUp(long time, float rate) {
		super(time);
		mRate = rate;
	}

	@Override
	public BuffType getType() {
		return BuffType.SPEED_UP;
	}

	@Override
	protected void onStart(GameEntity self) {
		ComMove move = (ComMove) self.getComponent(Component.ComponentType.MOVE);
		mOldMaxSpeed = move.maxSpeed;
		// Example: a top speed of 100 at a rate of 1.5 becomes 150, and the car is at 150
		// immediately.
		move.maxSpeed = mOldMaxSpeed * mRate;
		move.setSpeed(move.maxSpeed);
	}

	@Override
	protected void onStop(GameEntity self) {
		((ComMove) self.getComponent(Component.ComponentType.MOVE)).maxSpeed = mOldMaxSpeed;
	}
}
