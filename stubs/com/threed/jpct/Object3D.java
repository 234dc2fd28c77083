// Stand-in for the jPCT renderer's Object3D: the transform only (origin, translation, rotation, scale), no mesh.
package com.threed.jpct;

public class Object3D {

	private final SimpleVector mOrigin = new SimpleVector();
	private final SimpleVector mTranslation = new SimpleVector();
	/** Rotation matrix; its rows are the object's x, y and z axes in world space (row vectors, as in jPCT). */
	private final float[][] mRotation = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
	private float mScale = 1f;
	private boolean mBillboarding;

	/**
	 * maxTriangles is ignored and no mesh is built, whereas jPCT sizes the object's mesh for that
	 * many triangles.
	 */
	public Object3D(int maxTriangles) {
	}

	/** A copy of the transform of obj (the mesh, absent here, would be shared if reuseMesh). */
	public Object3D(Object3D obj, boolean reuseMesh) {
		mOrigin.set(obj.mOrigin);
		mTranslation.set(obj.mTranslation);
		for (int i = 0; i < 3; i++) {
			System.arraycopy(obj.mRotation[i], 0, mRotation[i], 0, 3);
		}
		mScale = obj.mScale;
		mBillboarding = obj.mBillboarding;
	}

	public void setOrigin(SimpleVector origin) {
		mOrigin.set(origin);
	}

	public void translate(SimpleVector v) {
		mTranslation.add(v);
	}

	public void clearTranslation() {
		mTranslation.set(0, 0, 0);
	}

	/** The centre in world space: origin + translation (the object has no mesh, so its own centre is 0). */
	public SimpleVector getTransformedCenter() {
		SimpleVector c = new SimpleVector(mOrigin);
		c.add(mTranslation);
		return c;
	}

	/** Multiplies the current scale by s. */
	public void scale(float s) {
		mScale *= s;
	}

	/**
	 * The flag is only stored and copied here and nothing reads it, whereas jPCT turns a
	 * billboarded object toward the camera when it is drawn.
	 */
	public void setBillboarding(boolean billboarding) {
		mBillboarding = billboarding;
	}

	/** Rotates around the z axis by angle (radians): x turns toward y. */
	public void rotateZ(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		for (float[] row : mRotation) {
			float x = row[0];
			row[0] = x * c - row[1] * s;
			row[1] = x * s + row[1] * c;
		}
	}

	public SimpleVector getYAxis() {
		return new SimpleVector(mRotation[1][0], mRotation[1][1], mRotation[1][2]);
	}

	public SimpleVector getZAxis() {
		return new SimpleVector(mRotation[2][0], mRotation[2][1], mRotation[2][2]);
	}

	/** Turns the object so that its z axis points along dir and its y axis along up (made normal to dir). */
	public void setOrientation(SimpleVector dir, SimpleVector up) {
		SimpleVector z = dir.normalize();
		SimpleVector y = new SimpleVector(z);
		y.scalarMul(-up.calcDot(z));
		y.add(up);
		y = y.normalize();
		SimpleVector x = y.calcCross(z);
		SimpleVector[] rows = { x, y, z };
		for (int i = 0; i < 3; i++) {
			mRotation[i][0] = rows[i].x;
			mRotation[i][1] = rows[i].y;
			mRotation[i][2] = rows[i].z;
		}
	}
}
