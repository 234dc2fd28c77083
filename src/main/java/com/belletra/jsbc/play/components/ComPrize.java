/*
 * A component holding one running gold total; GoldRace attaches it to the player car, and the
 * finish screen reads it back.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * The gold the player has gathered in a gold race, before the multiplier.
 */
public class ComPrize extends Component {
	public long prize;

	@Override
	public ComponentType getType() {
		return ComponentType.PRIZE;
	}
}
