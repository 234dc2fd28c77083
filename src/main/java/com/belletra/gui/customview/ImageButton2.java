/*
 * An ImageButton that adds nothing of its own; both constructors pass straight through, so it can
 * be built in code or inflated from layout XML.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The image button the menus are built from.
 */
public class ImageButton2 extends ImageButton {
	public ImageButton2(Context context) {
		super(context);
	}

	public ImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
