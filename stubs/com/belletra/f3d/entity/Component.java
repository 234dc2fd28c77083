// Stand-in for the f3d engine's Component: a part of a GameEntity, looked up by its type.
package com.belletra.f3d.entity;

public abstract class Component {

	public enum ComponentType {
		MODEL3D, MOVE, BUFF, EFFECT, SKILL, PRIZE
	}

	private GameEntity mOwner;

	public abstract ComponentType getType();

	public GameEntity getOwner() {
		return mOwner;
	}

	void setOwner(GameEntity owner) {
		mOwner = owner;
	}
}
