// Stand-in for China Mobile's MM purchase SDK. init answers 100; an order answers 401 (not paid)
// asynchronously on the main looper, or 102 (paid) when a test sets sPay.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

	public static boolean sPay = false;

	private static Purchase sInstance = null;

	public static Purchase getInstance() {
		if (sInstance == null)
			sInstance = new Purchase();
		return sInstance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(100);
			}
		});
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		final int code = sPay ? 102 : 401;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(code, new HashMap());
			}
		});
	}
}
