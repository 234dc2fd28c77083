/*
 * Converts lengths laid out for the design screen into pixels for the device. It compares the long
 * and short screen sides with the design's, so the result does not depend on the current
 * orientation.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes laid out for the 800x480 landscape design screen to the real screen.
 */
public class ViewMeasureUtils {
	private static final float DESIGN_WIDTH = 800f;
	private static final float DESIGN_HEIGHT = 480f;

	/** Screen width over design width, e.g. 1.5 on a 1200x720 screen. */
	public static float getScaleX(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the longer side whatever the orientation, so a 1280x720 screen gives 1280 / 800 =
		// 1.6.
		return Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
	}

	/**
	 * px was worked out from dips at the screen's density; this gives the same length scaled by
	 * screen height over design height instead.
	 */
	public static int pxWithDpToPxWithScale_Y(Context context, int px) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: density 2 and px 100 give 50 dp; a short side of 720 gives 720 / 480 = 1.5, so
		// the result is round(75) = 75.
		float scaleY = Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT;
		return Math.round(px / dm.density * scaleY);
	}
}
