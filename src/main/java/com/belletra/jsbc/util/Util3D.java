/*
 * Two static helpers: one wraps jPCT's Object3D copy constructor, and the other shows a short
 * Toast on the activity's UI thread so game-loop code can call it.
 */
package com.belletra.jsbc.util;

import android.app.Activity;
import android.widget.Toast;

import com.threed.jpct.Object3D;

/**
 * Helpers over the 3D engine.
 */
public class Util3D {

	/** A copy of src that is not in any world yet; reuseMesh shares src's mesh. */
	public static Object3D clone(Object3D src, boolean reuseMesh, boolean shareData) {
		return new Object3D(src, reuseMesh);
	}

	/** Shows a toast from any thread. */
	public static void showToastInGLThread(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
