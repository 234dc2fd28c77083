// Stand-in for Friday (hiiir) pay SDK's pay screen: it closes at once, cancelled, or paid with an order result
// (serial number and product id) when a test sets sPay.
package com.hiiir.friday.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HfPayActivity extends Activity {

	public static boolean sPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (sPay) {
			Intent data = new Intent();
			data.putExtra("order_result", new HfPayRes("SN" + System.currentTimeMillis(),
					getIntent().getStringExtra("product_id")));
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
