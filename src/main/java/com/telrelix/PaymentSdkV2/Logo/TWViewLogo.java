/*
 * Shows an exit prompt with Traditional Chinese text and ends the app if the user confirms.
 * showLoge stores the activity, picks a route from bl_reserve1 and calls showLogos, which either
 * delegates to GameInterface.exit or builds its own non-cancelable dialog. The static sendState is
 * reset to -1 before each prompt and then set by the callbacks for getIsSUC to read.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

/** 
 * TW通用版退出页面
 */
public class TWViewLogo extends AbsLogo {

	private static final String TAG = "CMViewLogo";
	private Activity mActivity;
	private Context mContext;
	// 1成功 0取消 -1未知
	public static int sendState = -1;
	public static boolean isexit = false;
	// bl_reserve1 为 "0" 时使用计费SDK的退出界面，否则使用自带对话框
	public boolean canExit = true;

	private boolean isShownExit = false;

	public static int getIsSUC() {
		return sendState;
	}

	private void showLogos() {
		
		Log.e(TAG, "canExit"+canExit);
		sendState = -1;
		if (canExit) {
			Log.e(TAG, "canExit is true");
			GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {

				@Override
				public void onConfirmExit() {
					sendState = 1;
					mActivity.finish();
					// System.exit(0) ends the process right after finish schedules the close, so
					// this callback does not return.
					System.exit(0);
				}

				@Override
				public void onCancelExit() {
					sendState = 0;
				}

			});
		} else {
			Log.e(TAG, "canExit is false");
			// Prevents a second dialog from opening; only the negative button clears the flag,
			// since the positive one exits.
			if (!isShownExit) {
				AlertDialog dialog = new AlertDialog.Builder(mActivity)
						.setCancelable(false)
						.setTitle("退出")
						.setMessage("是否確認退出？")
						.setPositiveButton("確定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Only the dialog route logs through SdkAPI here; the
										// billing SDK route exits without it.
										SdkAPI.addOnlineLog();
										mActivity.finish();
										System.exit(0);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										sendState = 0;
										dialog.dismiss();
										isShownExit = false;
									}
								}).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				isShownExit = true;
			}
		}
	}
	

	@Override
	public void showLoge(Activity context) {
		mActivity = context;
		// bl_reserve1 must be non-null when showLoge runs, or equals throws.
		if(bl_reserve1.equals("0")){
			canExit = true;
		}else{
			canExit = false;
		}
		showLogos();
	}
}
