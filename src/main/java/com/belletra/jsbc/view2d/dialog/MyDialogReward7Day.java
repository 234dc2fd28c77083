/*
 * Builds the seven-day login reward dialog as one text block that lists every day with its gold
 * amount, marks claimed days and marks the next day as today, all shown with a single center
 * button.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 七天登录奖励：第n天 n*10万金币，第7天 100万。rewardDay 是已领取的天数，今天领第 rewardDay+1 天。
 */
public class MyDialogReward7Day {

	public static class Builder {
		private Activity mActivity;
		private int mRewardDay;
		private DialogInterface.OnClickListener mGetListener;

		public Builder(Activity activity, int rewardDay) {
			mActivity = activity;
			mRewardDay = rewardDay;
		}

		public Builder setGetReward(DialogInterface.OnClickListener listener) {
			mGetListener = listener;
			return this;
		}

		public Dialog create() {
			StringBuilder text = new StringBuilder("七天登录奖励");
			for (int day = 1; day <= 7; day++) {
				// The amount is in units of 10,000 gold: day 3 gives 3*10=30, and day 7 is fixed
				// at 100 rather than 70.
				text.append("\n第").append(day).append("天  ").append(day == 7 ? 100 : day * 10).append("万金币");
				// With mRewardDay 2, days 1-2 are marked claimed and day 3 today; with 7, all are
				// claimed and no day is today; with 0, only day 1 is marked, as today.
				if (day <= mRewardDay) {
					text.append("  已领取");
				} else if (day == mRewardDay + 1) {
					text.append("  今天");
				}
			}
			MyDialog3ButtonText dialog = new MyDialog3ButtonText(mActivity);
			dialog.setText(text.toString());
			dialog.showCenterButtonOnly(mGetListener, DialogInterface.BUTTON_POSITIVE);
			return dialog;
		}
	}
}
