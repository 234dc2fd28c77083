/*
 * Stuns a car: onStart sets its speed to 0, and Race skips its driving while the buff lasts, so
 * afterwards it accelerates again from standstill.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;

/**
 * A stun: the car stops and does not drive until the buff ends (the race skips the driving of a waiting car).
 */
public class BuffWait extends Buff {

	public BuffWait(long time) {
		super(time);
	}

	@Override
	public BuffType getType() {
		return BuffType.WAIT;
	}

	@Override
	protected void onStart(GameEntity self) {
		((ComMove) self.getComponent(Component.ComponentType.MOVE)).setSpeed(0);
	}
}
