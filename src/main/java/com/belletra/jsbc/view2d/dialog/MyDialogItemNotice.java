/*
 * A system notice dialog that shows title, content and time on three lines with only a center
 * button; the private constructor makes the Builder the only way to create one.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 系统公告：标题、内容和有效期。
 */
public class MyDialogItemNotice extends MyDialog3ButtonText {

	private MyDialogItemNotice(Activity activity) {
		super(activity);
	}

	public static class Builder {
		private Activity mActivity;
		private DialogInterface.OnClickListener mNegativeListener;

		public Builder(Activity activity) {
			mActivity = activity;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			mNegativeListener = listener;
			return this;
		}

		public MyDialogItemNotice create(String title, String content, String time) {
			MyDialogItemNotice dialog = new MyDialogItemNotice(mActivity);
			// Each part gets its own line, and a null part is printed as null by the
			// concatenation.
			dialog.setText(title + "\n" + content + "\n" + time);
			// The listener receives BUTTON_NEGATIVE as its which argument; with no listener set,
			// the press only closes the dialog.
			dialog.showCenterButtonOnly(mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}
	}
}
