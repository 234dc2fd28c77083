/*
 * Performs the process-wide setup on the first call and does nothing on later calls, thanks to
 * sInited. The save and the item table load first, because the billing singleton is then given the
 * Item singleton as its pay info. Billing also gets a PayController that pauses and resumes the
 * game through Handler3D. The audio players, the persistence helper and the screen density follow.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.config.MarketConfig;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayController;
import com.belletra.thirdparty.pay.PaySdkFactory;

/**
 * What the game sets up once per process, from the first activity's onCreate.
 */
final class StaticInit {
	private static boolean sInited = false;

	static void init(Activity activity) {
		// The flag is set before any setup work, so a call made during setup also returns at once.
		if (sInited)
			return;
		sInited = true;

		// 存档和数据表
		Init.load(activity);
		Item.getInstance().load(activity);

		// 计费
		Fee.createSingleton(activity, new PaySdkFactory(MarketConfig.FEE_SDK), new PayController() {
			// Pauses a running race without its pause menu; 2D screens have nothing to pause.
			@Override
			public void pauseGame() {
				Handler3D.pauseGameWithoutMenu();
			}

			@Override
			public void resumeGame() {
				Handler3D.resumeGame();
			}
		});
		Fee.getSingleton().setPayInfo(Item.getInstance());

		// 声音
		AudioPlayer.createSingleton(activity);
		SoundPlayer.createSingleton(activity);

		PersisitenceHelper.createSingleton(activity);

		Constant.screenDensity = activity.getResources().getDisplayMetrics().density;
	}
}
