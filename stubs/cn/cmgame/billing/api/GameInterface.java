// Stand-in for China Mobile's game billing SDK (GameInterface). Billing answers cancelled (3)
// asynchronously on the main looper; a test sets sPay to make it pay (1). A paid one-time
// charge (isRepeated 1) stays activated. Exit answers cancel (the app stays). The SDK's music
// setting is on; a test sets sMusic to turn it off.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {

	public static boolean sPay = false;

	public static boolean sMusic = true;

	private static Set<String> sActivated = new HashSet<String>();

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/**
	 * The body is empty, so every argument is dropped, the callback included. China Mobile's SDK
	 * sets itself up in this call.
	 */
	public static void initializeApp(Activity activity, String gameName, String provider, String serviceTel,
			String serviceQQ, Object callback) {
	}

	public static boolean getActivateFlag(String billingIndex) {
		return sActivated.contains(billingIndex);
	}

	public static void doBilling(Context context, int useSms, int isRepeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		final int result = sPay ? 1 : 3;
		if (sPay && isRepeated == 1)
			sActivated.add(billingIndex);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result, billingIndex, null);
			}
		});
	}

	public static boolean isMusicEnabled() {
		return sMusic;
	}

	/** The SDK's exit screen is not shown: the user is taken to have stayed. */
	public static void exit(Activity activity, final GameExitCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCancelExit();
			}
		});
	}
}
