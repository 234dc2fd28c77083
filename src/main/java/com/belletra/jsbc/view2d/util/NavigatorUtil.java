package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

/**
 * APP各页面间路由的跳转执行类
 */
public class NavigatorUtil {

	public enum NavigativeActivity {
		NONE, FINISH_TO_SELECT_MAP
	}

	public static void goToStore(final Context context) {
		goToStore(context, NavigativeActivity.NONE);
	}

	/**
	 * context must be an Activity, or the cast throws ClassCastException. The back value travels
	 * to the store as the "back" extra.
	 */
	public static void goToStore(final Context context, NavigativeActivity back) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// Set before the next activity is started, and left set after this returns.
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(context, StoreBuyGold.class);
		intent.putExtra("back", back);
		((Activity) context).startActivity(intent);
	}

	public static void goToSelectMapFromFinish(final Context context) {
		Init.DontPauseBGMusic = true;
		// When the main-thread handler exists, message 3403 is sent instead of starting SelectMap
		// here. The intent is only a fallback.
		if (WooUtils.mainThreadHandler != null) {
			WooUtils.mainThreadHandler.sendEmptyMessage(3403);
		} else {
			Intent intent = new Intent(context, SelectMap.class);
			context.startActivity(intent);
		}
	}

	public static void showGoldNotEnoughDialog(final Context context) {
		// isShowingPay keeps a second dialog from stacking. Both buttons clear it, and the dialog
		// is not cancelable, so back cannot close it with the flag still set.
		if (!Console.isShowingPay) {
			Console.isShowingPay = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("金币不足！是否到商城购买金币?");
			builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Console.isShowingPay = false;
					dialog.dismiss();
					goToStore(context);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Console.isShowingPay = false;
					dialog.dismiss();
				}
			});
			builder.setCancelable(false);

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		}

	}

}
