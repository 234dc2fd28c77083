/*
 * Base for race rule parts: Race ticks each enabled one every frame, resets it on reset, and calls
 * onDestroy at the end.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.system.GameSystem;

/**
 * A part of the race rules. The race ticks it while it is enabled; systems start disabled and enable themselves in
 * reset(), which the race calls before it runs.
 */
public abstract class RaceGameSystem extends GameSystem {

	public RaceGameSystem(GameContext context) {
		super(context);
	}
}
