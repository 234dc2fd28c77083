// Stand-in for the jPCT renderer's SimpleVector: a 3D float vector with real math (jPCT: y points down).
package com.threed.jpct;

public class SimpleVector {

	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	public SimpleVector(SimpleVector v) {
		set(v);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	/** Adds v to this vector. */
	public void add(SimpleVector v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	/** Multiplies this vector by s. */
	public void scalarMul(float s) {
		set(x * s, y * s, z * s);
	}

	/** Returns a new vector this - v. */
	public SimpleVector calcSub(SimpleVector v) {
		return new SimpleVector(x - v.x, y - v.y, z - v.z);
	}

	public float calcDot(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** Returns a new vector this x v. */
	public SimpleVector calcCross(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public float distance(SimpleVector v) {
		return calcSub(v).length();
	}

	/** Returns a new vector of length 1 (or a copy of a zero vector). */
	public SimpleVector normalize() {
		SimpleVector n = new SimpleVector(this);
		float length = length();
		if (length > 0) {
			n.scalarMul(1f / length);
		}
		return n;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
