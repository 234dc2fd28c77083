// Stand-in for the f3d engine's GameContext: holds the world, the game view and the controller (game loop).
package com.belletra.f3d.context;

import android.content.Context;

import com.threed.jpct.World;

public class GameContext {

	private final World mWorld = new World();
	private final GameView mGameView;
	private final GameController mGameController;

	public GameContext(Context context) {
		mGameView = new GameView(context);
		mGameController = new GameController(this);
	}

	public World getWorld() {
		return mWorld;
	}

	public GameView getGameView() {
		return mGameView;
	}

	public GameController getGameController() {
		return mGameController;
	}
}
