/*
 * Static facade the game calls for setup, the activity lifecycle, charges, the exit prompt and the
 * more-games page. onCreate reads three JSON assets: the payment config goes into PaymentConfig
 * and PaymentManager, and the exit and more-games configs are kept here. Lifecycle calls go to
 * both PaymentManager and CheckoutEntry. A charge stores its point and callback in PaymentConfig,
 * then takes a path by how many channels PaymentUiDataAdapter returns for that point. All state is
 * static, so the last activity and callback given are the ones used.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Adapter.PaymentCMG;
import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logo.AbsLogo;
import com.telrelix.PaymentSdkV2.Logo.CMOViewLogo;
import com.telrelix.PaymentSdkV2.Logo.LogoCfgData;
import com.telrelix.PaymentSdkV2.Logo.LogoRdJson;
import com.telrelix.PaymentSdkV2.MoreGame.CenterCfgData;
import com.telrelix.PaymentSdkV2.MoreGame.CenterRdJson;
import com.telrelix.PaymentSdkV2.ui.PaymentListData;
import com.telrelix.PaymentSdkV2.ui.PaymentSelectUi;
import com.telrelix.PaymentSdkV2.ui.PaymentUiDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the payment SDK: onCreate once with the first activity, then a charge per
 * startCharge. Each charge ends in exactly one PaymentResult (1 = paid) to the PaymentCb given
 * with the last getInstance, on the UI thread.
 */
public class PaymentJoy {

	private static final String TAG = "PaymentJoy";
	private static final String PAY_CFG = "paymentcfg.json";
	private static final String LOGO_CFG = "logocfg.json";
	private static final String CENTER_CFG = "moregame.json";

	private static PaymentJoy mInstance = null;
	/**
	 * Replaced on every getInstance; startCharge reads it once, at its start.
	 */
	private static PaymentCb mCb = null;
	/**
	 * Set by onCreate and setActivity; the one-argument startCharge uses it.
	 */
	private static Activity mActivity = null;
	private static LogoCfgData mLogoCfg = null;
	private static CenterCfgData mCenterCfg = null;

	public static PaymentJoy getInstance(PaymentCb cb) {
		if (mInstance == null)
			mInstance = new PaymentJoy();
		// Set even when the instance already exists, so getInstance(cb) also switches the
		// callback.
		mCb = cb;
		return mInstance;
	}

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}

	/** Reads the payment, exit and more-games configs and sets up the configured channels. */
	public static void onCreate(Activity activity) {
		mActivity = activity;
		// The result is ignored: on failure, initPay runs on whatever channels the config held
		// before, and those start out empty.
		PaymentConfig.getInstance().readCfgFile(PAY_CFG, activity);
		PaymentManager.getInstance().initPay(activity, PaymentConfig.getInstance());
		// preExitGame and isHasMoreGame check these for null before using them.
		mLogoCfg = new LogoRdJson().readCfgFile(LOGO_CFG, activity);
		mCenterCfg = new CenterRdJson().readCfgFile(CENTER_CFG, activity);
	}

	public static boolean isMusicon() {
		return PaymentCMG.isMusic();
	}

	public static void onStart() {
		PaymentManager.getInstance().doStart();
		CheckoutEntry.getInstance().doStart();
	}

	public static void onStop() {
		PaymentManager.getInstance().doStop();
		CheckoutEntry.getInstance().doStop();
	}

	public static void onDestroy() {
		PaymentManager.getInstance().doDestroy();
		CheckoutEntry.getInstance().doDestory();
	}

	public static String getgameid() {
		return PaymentConfig.getInstance().getGameId();
	}

	public static String getcalldata() {
		return PaymentConfig.getInstance().getCallData();
	}

	public void startCharge(PaymentParam param) {
		startCharge(mActivity, param);
	}

	/**
	 * Charges the point through its channel: none ready fails at once, one pays at once,
	 * several are offered in PaymentSelectUi.
	 */
	public void startCharge(final Activity activity, PaymentParam param) {
		// Read here, on the caller's thread, so a getInstance with another callback before the UI
		// run does not redirect this charge's result.
		final PaymentCb cb = mCb;
		// Charge point 3 becomes the string key "3", as the config maps use.
		final String chgpt = String.valueOf(param.getChargePointIndex());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentConfig config = PaymentConfig.getInstance();
				// Stored before any channel runs, because the posted result goes to whichever
				// callback PaymentConfig holds when it runs.
				config.setmCurrentChgPt(chgpt);
				config.setPaymentCb(cb);
				// The channels drop their callback in onDestroy; set them up again with this activity.
				if (PaymentManager.getInstance().isEmpty())
					PaymentManager.getInstance().initPay(activity, config);
				List<PaymentListData> list = PaymentUiDataAdapter.getValidpayment(chgpt);
				// With no channel, the charge fails at once with code 2 and params [point, "", "",
				// ""], sent through InnerResult so it reaches the callback like any channel
				// result.
				if (list.isEmpty()) {
					Log.e(TAG, "no payment for charge point " + chgpt);
					ArrayList<String> cbParam = new ArrayList<String>();
					cbParam.add(chgpt);
					cbParam.add("");
					cbParam.add("");
					cbParam.add("");
					config.InnerResult(2, cbParam);
				} else if (list.size() == 1) {
					// With one channel, the charge is paid straight through it, with no selection
					// screen.
					PaymentConfig.ChargePoint pt = config.GetOneChargePtPayment(chgpt);
					PaymentManager.getInstance().getGivenPay(list.get(0).getmPaymentType()).Pay(activity,
							config.getRealPointByChargePointIndex(chgpt), list.get(0).getmPaymentPrice(), chgpt,
							pt.mOneCgPtReverse1, pt.mPrice);
				} else {
					// No extras go with the intent; the point and the callback were stored in
					// PaymentConfig above.
					activity.startActivity(new Intent(activity, PaymentSelectUi.class));
				}
			}
		});
	}

	/** Shows the exit prompt of the AbsLogo class that the exit config names. */
	public void preExitGame(Activity activity) {
		// Default page: CMOViewLogo with bl_reserve1 "0". It is used when there is no exit config
		// or when the configured class cannot be made.
		AbsLogo logo = new CMOViewLogo();
		logo.bl_reserve1 = "0";
		if (mLogoCfg != null && !mLogoCfg.getLogoTypes().isEmpty()) {
			// Only the first type in the map's order is used; any others are ignored.
			LogoCfgData.Logo_type type = mLogoCfg.getLogoTypes().values().iterator().next();
			try {
				// A failed load or cast lands in the catch and keeps the default page, so a bad
				// class name still shows an exit prompt.
				logo = (AbsLogo) Class.forName("com.telrelix.PaymentSdkV2.Logo." + type.getLogo_type()).newInstance();
				logo.bl_reserve1 = type.getBl_reserve1();
			} catch (Exception e) {
				Log.e(TAG, "no exit page " + type.getLogo_type());
			}
		}
		logo.showLoge(activity);
	}

	public boolean isHasMoreGame() {
		// Uses the declared count, not the size of the map.
		return mCenterCfg != null && mCenterCfg.getGame_center_num() > 0;
	}

	/** Opens the first more-games centre: for type "url", its page (ct_reserve1) in the browser. */
	public void preEntryMenu(Activity activity) {
		if (!isHasMoreGame())
			return;
		// Only centre 1 is ever opened.
		CenterCfgData.Center center = mCenterCfg.getCenters().get(1);
		if ("url".equals(center.getCenter_type())) {
			// ACTION_VIEW with the page address hands it to an app that handles that URI.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(center.getCt_reserve1())));
		} else {
			Log.e(TAG, "unknown centre type " + center.getCenter_type());
		}
	}
}
