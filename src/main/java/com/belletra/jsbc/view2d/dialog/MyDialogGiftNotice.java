/*
 * Builds a one-button gift notice from a map of item counts: create writes the three counts into a
 * MyDialog3ButtonText and connects its center button to the get listener, which receives
 * BUTTON_POSITIVE.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.HashMap;

/**
 * 登录礼包：item1 加速，item2 飞弹，item3 暴雷。
 */
public class MyDialogGiftNotice {

	public static class Builder {
		private Activity mActivity;
		private HashMap<String, Integer> mGifts;
		private DialogInterface.OnClickListener mGetListener;

		public Builder(Activity activity, HashMap<String, Integer> gifts) {
			mActivity = activity;
			mGifts = gifts;
		}

		public Builder setGiftGetButton(DialogInterface.OnClickListener listener) {
			mGetListener = listener;
			return this;
		}

		public Dialog create() {
			MyDialog3ButtonText dialog = new MyDialog3ButtonText(mActivity);
			// A key missing from the map makes get return null, which the string concatenation
			// prints as the word null.
			dialog.setText("送你一份礼物：加速*" + mGifts.get("item1") + "，飞弹*" + mGifts.get("item2") + "，暴雷*"
					+ mGifts.get("item3"));
			// mGetListener may still be null here; in that case the button only closes the dialog.
			dialog.showCenterButtonOnly(mGetListener, DialogInterface.BUTTON_POSITIVE);
			return dialog;
		}
	}
}
