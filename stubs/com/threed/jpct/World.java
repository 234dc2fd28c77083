// Stand-in for the jPCT renderer's World: keeps the list of added objects and draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {

	private final List<Object3D> mObjects = new ArrayList<Object3D>();

	/** Adds the object and returns its index in the world. */
	public int addObject(Object3D object) {
		// The returned number is the list index, not a lasting ID as in jPCT, so numbers can
		// repeat: adding A gives 0 and B gives 1, then removing A and adding C gives 1 again.
		mObjects.add(object);
		return mObjects.size() - 1;
	}

	public void removeObject(Object3D object) {
		mObjects.remove(object);
	}
}
