/*
 * An ImageView that adds nothing of its own; both constructors pass straight through, so it works
 * from code or from layout XML.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view the screens are built from.
 */
public class ImageView2 extends ImageView {
	public ImageView2(Context context) {
		super(context);
	}

	public ImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
