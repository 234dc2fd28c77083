// Stand-in for Friday (hiiir) pay SDK: buy opens the SDK's own pay screen (HfPayActivity) for result 10001.
package com.hiiir.friday.platform;

import android.app.Activity;
import android.content.Intent;

public class HfPlatform {

	private static HfPlatform instance;

	public static HfPlatform getInstance() {
		if (instance == null) {
			instance = new HfPlatform();
		}
		return instance;
	}

	public void buy(HfPayInfo info, Activity activity) {
		Intent intent = new Intent(activity, HfPayActivity.class);
		intent.putExtra("product_id", info.productId);
		activity.startActivityForResult(intent, 10001);
	}
}
