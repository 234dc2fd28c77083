/*
 * Always shows a built-in, non-cancelable exit dialog; there is no billing SDK route, and
 * bl_reserve1 is not consulted. Confirming kills the app's own process through killProcess, and
 * going back sets the static sendState to 0 for getIsSUC.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class UnionViewLogo extends AbsLogo {

	private static final String TAG = "CMViewLogo";
	private Activity mActivity;
	private Context mContext;
	// 1成功 0取消 -1未知
	public static int sendState = -1;
	public static boolean isexit = false;
	public boolean canExit = true;

	private boolean isShownExit = false;

	public static int getIsSUC() {
		return sendState;
	}

	private void showLogos() {
		
		Log.e(TAG, "canExit"+canExit);
		// Reset before each prompt; only the negative button changes it afterwards.
		sendState = -1;
			Log.e(TAG, "canExit is false");
				AlertDialog dialog = new AlertDialog.Builder(mActivity)
						.setCancelable(false)
						.setTitle("退出")
						.setMessage("是否确定退出？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
										// Kills the current process by its pid without finishing
										// the activity first.
										android.os.Process.killProcess(android.os.Process.myPid());
										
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
				// Touches outside the dialog do not dismiss it, in addition to
				// setCancelable(false) blocking the back key.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			
		
	}
	

	@Override
	public void showLoge(Activity context) {
		mActivity = context;
		showLogos();
	}
}
