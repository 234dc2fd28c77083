// Stand-in for China Telecom's Egame pay SDK. A payment answers cancelled asynchronously on the
// main looper; a test sets sPay to make it succeed.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {

	public static boolean sPay = false;

	public static void init(Activity activity) {
	}

	/**
	 * Never calls payFailed, unlike Egame's SDK, which reports failures there.
	 */
	public static void pay(Context context, final Map<String, String> params, final EgamePayListener listener) {
		final boolean paid = sPay;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid)
					listener.paySuccess(params);
				else
					listener.payCancel(params);
			}
		});
	}
}
