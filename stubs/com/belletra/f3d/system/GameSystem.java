// Stand-in for the f3d engine's system base: a part of the game, ticked by its owner while enabled.
package com.belletra.f3d.system;

import com.belletra.f3d.context.GameContext;

public abstract class GameSystem {

	private final GameContext mGameContext;
	private boolean mEnabled;

	/** A new system starts disabled; its owner ticks it only while it is enabled. */
	protected GameSystem(GameContext context) {
		mGameContext = context;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public void enable() {
		mEnabled = true;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/** Called when the race is (re)started. */
	public void reset() {
	}

	/** Called when the race is torn down. */
	public void onDestroy() {
		mEnabled = false;
	}

	/** One tick of the game loop; delta in ms. */
	public abstract void update(long delta);
}
