/*
 * Holds a car's running buffs and drives their life cycle. addBuff either starts a new buff on the
 * owning entity or passes a same-type buff to the one already running. update ticks every buff and
 * stops those that report they are over, and clear forces that end for all of them.
 */
package com.belletra.jsbc.play.components;

import java.util.ArrayList;
import java.util.List;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.buff.Buff;

/**
 * The buffs on a car, at most one per type. The race ticks it every update.
 */
public class ComBuff extends Component {
	private final List<Buff> mBuffs = new ArrayList<Buff>();

	@Override
	public ComponentType getType() {
		return ComponentType.BUFF;
	}

	public boolean hasBuff(Buff.BuffType type) {
		return getBuff(type) != null;
	}

	public Buff getBuff(Buff.BuffType type) {
		for (Buff buff : mBuffs) {
			if (buff.getType() == type) {
				return buff;
			}
		}
		return null;
	}

	/** A second buff of a running type is handed to the running one (reAdded) instead of being added. */
	public void addBuff(Buff buff) {
		Buff active = getBuff(buff.getType());
		if (active != null) {
			active.reAdded(buff);
		} else {
			mBuffs.add(buff);
			buff.start(getOwner());
		}
	}

	public void update(long delta) {
		// Walks backwards so that removing index i does not shift the buffs still to be visited.
		for (int i = mBuffs.size() - 1; i >= 0; i--) {
			Buff buff = mBuffs.get(i);
			if (buff.tick(delta)) {
				mBuffs.remove(i);
				buff.stop(getOwner());
			}
		}
	}

	/** Stops every buff (race restart). */
	public void clear() {
		// Reuses update with a huge delta, so each buff whose tick then reports it over is removed
		// and stopped the same way as on normal expiry.
		update(Long.MAX_VALUE / 2);
	}
}
