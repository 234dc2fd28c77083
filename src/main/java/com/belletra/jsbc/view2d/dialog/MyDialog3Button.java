/*
 * A dialog base over a three-button layout. The constructor inflates the given layout, hides the
 * centre button and makes the left one dismiss. setOnClickListener maps a Button value to its view
 * id, so subclasses can replace any handler.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.CL.CrazyRacing.game.R;

/**
 * 左、中、右三个按钮的对话框。默认显示左右两个，左边为取消（关闭对话框），中间隐藏。
 */
public class MyDialog3Button extends Dialog {
	public enum Button {
		LEFT, CENTER, RIGHT
	}

	protected MyDialog3Button(Context context, int layoutId) {
		super(context, R.style.mydialog);
		// 在构造时设置内容，调用者在 show() 之前就会 findViewById
		setContentView(layoutId);
		findViewById(R.id.dialog_center_button).setVisibility(View.GONE);
		setOnClickListener(Button.LEFT, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOnClickListener(Button which, View.OnClickListener listener) {
		int id;
		switch (which) {
		case LEFT:
			id = R.id.dialog_left_button;
			break;
		case CENTER:
			id = R.id.dialog_center_button;
			break;
		default:
			id = R.id.dialog_right_button;
			break;
		}
		// The layout must contain all three button ids; otherwise findViewById returns null and
		// this throws.
		findViewById(id).setOnClickListener(listener);
	}
}
