// Stand-in for the f3d engine's resource loader: the named 3D models, as empty jPCT objects (no mesh files).
package com.belletra.f3d.resource;

import java.util.HashMap;
import java.util.Map;

import com.threed.jpct.Object3D;

public class Res {

	public static Map<String, Object3D> object3d = new HashMap<String, Object3D>();

	static {
		object3d.put("mine", new Object3D(0));
		object3d.put("car", new Object3D(0));
	}
}
