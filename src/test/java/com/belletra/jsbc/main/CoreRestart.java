/*
 * Resets by reflection the statics that guard once-per-process setup or hold singletons. The open
 * database helper is closed first, so the next start reopens the same files. A field that is
 * renamed or removed makes set throw, which fails the calling test at setup.
 */
package com.belletra.jsbc.main;

import java.lang.reflect.Field;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.Fee;

/**
 * Robolectric keeps static fields across tests in one sandbox; this clears the once-per-process
 * state so that the next activity starts as in a new process (app files are kept).
 */
public final class CoreRestart {
	public static void newProcess() {
		// The helper is closed before its instance is cleared. Clearing it alone would leave the
		// old connection open.
		if (PersisitenceHelper.getSingleton() != null)
			PersisitenceHelper.getSingleton().close();
		set(StaticInit.class, "sInited", false);
		set(MainActivity.class, "IsFirst", false);
		set(MainActivity.class, "mHasInited", false);
		set(MainActivity.class, "IsShowBuy", false);
		set(Gift.class, "mHasGetNotice", false);
		set(Fee.class, "mInstance", null);
		set(Fee.class, "buy_6yuan_gift", null);
		set(Fee.class, "hasBug6YuanGift", false);
		set(AudioPlayer.class, "sInstance", null);
		set(SoundPlayer.class, "sInstance", null);
		set(PersisitenceHelper.class, "mInstance", null);
		set(PlayerInfo.class, "sInfo", null);
		// These two are public, so they are set directly.
		Console.isShowingPay = false;
		Init.DontPauseBGMusic = false;
	}

	private static void set(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// The receiver is null because every field reset here is static. An instance field
			// would throw at this call.
			field.set(null, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
