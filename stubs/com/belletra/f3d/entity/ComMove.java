// Stand-in for the f3d engine's ComMove: speed (units per second, delta in ms) that moves the owner's ComModel3D.
package com.belletra.f3d.entity;

import com.threed.jpct.SimpleVector;

public class ComMove extends Component {

	public float currentSpeed;

	/** The speed accelerate() stops at (a boost may raise it). */
	public float maxSpeed;

	private float mAcc;
	private float mArriveRadius;
	private float mDistance;

	/**
	 * @param acc acceleration in units per second squared
	 * @param maxSpeed the speed accelerate() stops at
	 * @param arriveRadius within this distance arrive() lands on the target
	 */
	public void init(float acc, float maxSpeed, float arriveRadius) {
		mAcc = acc;
		this.maxSpeed = maxSpeed;
		mArriveRadius = arriveRadius;
	}

	@Override
	public ComponentType getType() {
		return ComponentType.MOVE;
	}

	public void setSpeed(float speed) {
		currentSpeed = speed;
	}

	/** Raises the speed by acc for delta ms, up to the max speed (a speed above it drops to it). */
	public void accelerate(long delta) {
		currentSpeed = Math.min(maxSpeed, currentSpeed + mAcc * delta / 1000f);
	}

	/** Moves the model forward along its heading for delta ms and adds the way to the distance driven. */
	public void forward(long delta) {
		float step = currentSpeed * delta / 1000f;
		moveAlongHeading(step);
		mDistance += step;
	}

	/** Moves the model backward (against its heading) for delta ms. */
	public void backward(long delta) {
		moveAlongHeading(-currentSpeed * delta / 1000f);
	}

	/** Accelerates and moves the model toward target; within reach (or the arrive radius) it lands on it. */
	public void arrive(SimpleVector target, long delta) {
		accelerate(delta);
		SimpleVector toTarget = target.calcSub(model().position());
		float distance = toTarget.length();
		float step = currentSpeed * delta / 1000f;
		if (distance > step && distance > mArriveRadius) {
			toTarget.scalarMul(step / distance);
		}
		model().getObject3d().translate(toTarget);
	}

	/** The way driven forward since the start or the last reset. */
	public float getDistance() {
		return mDistance;
	}

	/** Stops and sets the distance driven back to 0. */
	public void reset() {
		currentSpeed = 0;
		mDistance = 0;
	}

	private void moveAlongHeading(float step) {
		SimpleVector way = model().getObject3d().getZAxis();
		way.scalarMul(step);
		model().getObject3d().translate(way);
	}

	private ComModel3D model() {
		return (ComModel3D) getOwner().getComponent(ComponentType.MODEL3D);
	}
}
