// Stand-in for the f3d engine's ComModel3D: the entity's jPCT object, its world position and orientation.
package com.belletra.f3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ComModel3D extends Component {

	private Object3D mObject3d;

	public void init(Object3D object3d) {
		mObject3d = object3d;
	}

	@Override
	public ComponentType getType() {
		return ComponentType.MODEL3D;
	}

	public Object3D getObject3d() {
		return mObject3d;
	}

	/** A new vector: the model's centre in world space (origin + translation + rotated centre). */
	public SimpleVector position() {
		return mObject3d.getTransformedCenter();
	}

	/** Fills out with the direction the model faces (its z axis) and returns it. */
	public SimpleVector heading(SimpleVector out) {
		out.set(mObject3d.getZAxis());
		return out;
	}

	/** Fills out with the model's up side and returns it. jPCT's y axis points down, so up is -y. */
	public SimpleVector upSide(SimpleVector out) {
		out.set(mObject3d.getYAxis());
		out.scalarMul(-1f);
		return out;
	}

	/** Turns the model to face dir with its up side along up (the inverse of heading and upSide). */
	public void setOrientation(SimpleVector dir, SimpleVector up) {
		SimpleVector yAxis = new SimpleVector(up);
		yAxis.scalarMul(-1f);
		mObject3d.setOrientation(dir, yAxis);
	}
}
