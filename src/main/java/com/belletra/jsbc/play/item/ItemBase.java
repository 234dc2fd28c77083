/*
 * The base for items placed in a race. create maps a type to its subclass, and use records the
 * source, the target and the listener. Subclasses report hits through onHitted, which forwards to
 * that listener, and they supply getType, isOver and, when needed, update and destroy.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.SimpleVector;

/**
 * An item flying in the race (a new one per use). The race updates it until isOver().
 */
public abstract class ItemBase {
	/** The distance at which a flying item hits its target. */
	public static final float HIT_RADIUS = 15f;

	private static int sItemCount;

	protected GameEntity mItemEntity;
	protected GameEntity mSrc;
	protected GameEntity mDest;

	private GameContext mGameContext;
	private Object mUserObject;
	private ItemUsageInfo.ItemListener mListener;

	public ItemBase(GameContext context) {
		mGameContext = context;
	}

	/** Creates the flying item of this type, or null for an item that has an instant effect. */
	public static ItemBase create(int type, GameContext context) {
		// Only the mine (type 2) exists as an object; every other type gives null.
		if (type == 2) {
			return new ItemMine(context);
		}
		return null;
	}

	public String createItemName(String name) {
		// The static counter is shared by all items, so names stay distinct across a run, e.g.
		// mine_0 and then mine_1.
		return name + "_" + (sItemCount++);
	}

	public abstract boolean isOver();

	public void update(long delta) {
	}

	public void use(GameEntity src, GameEntity dest, ItemUsageInfo.ItemListener listener) {
		mSrc = src;
		mDest = dest;
		mListener = listener;
	}

	protected abstract int getType();

	public int getItemType() {
		return getType();
	}

	public GameEntity getSrc() {
		return mSrc;
	}

	public Object getUserObject() {
		return mUserObject;
	}

	public void setUserObject(Object userObject) {
		mUserObject = userObject;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public boolean isHitted(ComModel3D model, SimpleVector target) {
		// The test is inclusive: a target exactly 15 units away counts as hit.
		return model.position().distance(target) <= HIT_RADIUS;
	}

	public void onHitted() {
		if (mListener != null) {
			mListener.onHitted(this);
		}
	}

	/** Takes the item out of the race before it is over (race restart or exit). */
	public void remove() {
		// destroy runs only while the item is still live, so a finished item is not torn down
		// twice.
		if (!isOver()) {
			destroy();
		}
	}

	protected void destroy() {
	}
}
