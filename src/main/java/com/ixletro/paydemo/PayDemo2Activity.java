/*
 * A second full-screen demo screen that shows the same layout as PayDemoActivity, wires four
 * buttons to itself as click listener and forwards each click to the PaymentJoy SDK. Charges, exit
 * and menu calls pass PayDemoActivity.mInstance as the payment callback, so their results are
 * logged by that class rather than handled here. The back key starts the SDK's pre-exit flow with
 * an empty callback and consumes the event. This screen never calls PaymentJoy.onCreate and always
 * hides the more-games button.
 */
package com.ixletro.paydemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;

public class PayDemo2Activity extends Activity implements OnClickListener {

	/**
	 * Result label found in onCreate and held for the activity's lifetime.
	 */
	private TextView textView2 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because Android rejects
		// window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.about);
		// The result of isMusicon is discarded here, while PayDemoActivity prints it.
		PaymentJoy.isMusicon();

		Button paybutton;
		Button paybutton2;
		Button payexit;
		Button paymore;

		paybutton = (Button) findViewById(com.belletra.network.R.style.AppBaseTheme);
		paybutton.setOnClickListener(this);

		paybutton2 = (Button) findViewById(com.belletra.network.R.style.AppTheme);
		paybutton2.setOnClickListener(this);

		payexit = (Button) findViewById(R.style.game);
		payexit.setOnClickListener(this);

		paymore = (Button) findViewById(R.style.mydialog);
		paymore.setOnClickListener(this);
		// Always hidden on this screen, whereas PayDemoActivity hides it only when the SDK reports
		// no more games.
		paymore.setVisibility(View.GONE);

		TextView textView = (TextView) findViewById(R.style.popup);
		textView.setText("这个第2个activity");

		textView2 = (TextView) findViewById(R.style.result);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.belletra.network.R.string.app_name, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bExit = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The anonymous callback ignores whatever preExitGame reports, and returning true
			// marks the back key as handled so the superclass never sees it.
			PaymentJoy.getInstance(new PaymentCb() {
				@Override
				public void PaymentResult(int iPaySuccess,
						String[] sPayIndexArray) {
				}
			}).preExitGame(this);
			bExit = true;
			break;
		default:
			// Every other key falls through to the default Activity handling.
			bExit = super.onKeyDown(keyCode, event);
			break;
		}
		return bExit;
	}

	@Override
	public void onClick(View view) {

		Button button;
		// Non-button views are ignored; the id comparison picks which SDK action runs.
		if (view instanceof Button) {
			button = (Button) view;
			if (button.getId() == com.belletra.network.R.style.AppBaseTheme) {
				// Only the first button sets this activity on PaymentJoy before charging item 1
				// through the single-argument startCharge.
				PaymentJoy.setActivity(this);
				PaymentJoy.getInstance(PayDemoActivity.mInstance)
						.startCharge(new PaymentParam(1));

			} else if (button.getId() == com.belletra.network.R.style.AppTheme) {
				// Same charge flow with PaymentParam 2, but without calling setActivity first.
				PaymentJoy.getInstance(PayDemoActivity.mInstance)
						.startCharge(new PaymentParam(2));
			} else if (button.getId() == R.style.game) {
				PaymentJoy.getInstance(PayDemoActivity.mInstance)
						.preExitGame(this);
			} else if (button.getId() == R.style.mydialog) {
				PaymentJoy.getInstance(PayDemoActivity.mInstance)
						.preEntryMenu(this);
			}
		}
	}
}
