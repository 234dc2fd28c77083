// Stand-in for the f3d engine's GameEntity: a holder of components (one per type) with a player flag.
package com.belletra.f3d.entity;

import java.util.EnumMap;

import com.belletra.f3d.context.GameContext;

public class GameEntity {

	private final GameContext mGameContext;
	private final EnumMap<Component.ComponentType, Component> mComponents =
			new EnumMap<Component.ComponentType, Component>(Component.ComponentType.class);
	private boolean mIsPlayer;

	private GameEntity(GameContext context) {
		mGameContext = context;
	}

	/** Creates an entity; it is not registered anywhere (its creator keeps and updates it). */
	public static GameEntity create(String name, GameContext context) {
		return new GameEntity(context);
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	/** Adds the component under its type (replacing one of the same type) and makes this entity its owner. */
	public void addComponent(Component component) {
		component.setOwner(this);
		mComponents.put(component.getType(), component);
	}

	public Component getComponent(Component.ComponentType type) {
		return mComponents.get(type);
	}

	public boolean isPlayer() {
		return mIsPlayer;
	}

	public void setPlayer(boolean isPlayer) {
		mIsPlayer = isPlayer;
	}
}
