/*
 * A three-button dialog built on the dialog_3button_text layout, with its message shown in the msg
 * view; showCenterButtonOnly turns it into the one-button notice that the gift, notice and reward
 * builders use.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;

/**
 * 带一段文字的三按钮对话框（确认或取消）。
 */
public class MyDialog3ButtonText extends MyDialog3Button {

	public MyDialog3ButtonText(Context context) {
		super(context, R.layout.dialog_3button_text);
	}

	public void setText(String text) {
		((TextView) findViewById(R.id.msg)).setText(text);
	}

	/** 只留中间一个按钮，点击时先回调 listener 再关闭 */
	void showCenterButtonOnly(final DialogInterface.OnClickListener listener, final int which) {
		// Visibility is set on all three buttons, so the result does not depend on the layout's
		// defaults.
		findViewById(R.id.dialog_left_button).setVisibility(View.GONE);
		findViewById(R.id.dialog_right_button).setVisibility(View.GONE);
		findViewById(R.id.dialog_center_button).setVisibility(View.VISIBLE);
		// The listener receives this dialog and the caller's which code, and a null listener only
		// closes the dialog; dismiss runs after the callback, so the callback still sees the
		// dialog open.
		setOnClickListener(Button.CENTER, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(MyDialog3ButtonText.this, which);
				}
				dismiss();
			}
		});
	}
}
