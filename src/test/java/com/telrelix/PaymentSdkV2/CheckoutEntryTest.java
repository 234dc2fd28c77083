/*
 * Drives CheckoutEntry's singleton through init and charges against MarketBillingService, whose
 * static sPay flag decides whether the service pays. The callback turns every result into
 * "code:fields" in results, so the sequence is compared as one list. The After method clears sPay
 * and calls doDestory, so each test starts from a torn-down entry.
 */
package com.telrelix.PaymentSdkV2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import com.android.vending.billing.MarketBillingService;
import com.ixletro.paydemo.PayDemoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CheckoutEntry over the billing service stand-in: init, charges and their result codes. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutEntryTest {

	final List<String> results = new ArrayList<String>();

	@After
	public void unpaid() {
		MarketBillingService.sPay = false;
		CheckoutEntry.getInstance().doDestory();
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void notSupportedUntilTheServicePaysThenBoughtCancelledAndFailedReachTheCallback() {
		PayDemoActivity activity = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
		CheckoutEntry entry = CheckoutEntry.getInstance();
		entry.setCallBack((code, a) -> results.add(code + ":" + TextUtils.join(",", a)));
		// The key here carries surrounding spaces. With sPay false, this init and the charge after
		// it produce three code-8 results between them.
		entry.initCheckout(activity, " key ");
		idle();
		entry.startCharge("car3", "key");
		idle();
		assertEquals(Arrays.asList("8:,,", "8:,,", "8:,,"), results);

		results.clear();
		MarketBillingService.sPay = true;
		entry.initCheckout(activity, "key"); // supported (32), then restore (128): no charge result
		idle();
		entry.startCharge("car3", "key");
		idle();
		// The second car3 charge answers 16 and the unpaid car7 charge answers 4. operatorResult
		// with code 2 for car7 adds "2:,car7,".
		entry.startCharge("car3", "key");
		MarketBillingService.sPay = false;
		entry.startCharge("car7", "key");
		idle();
		entry.operatorResult(2, "", "car7", "");
		assertEquals(Arrays.asList("1:,car3,", "16:,car3,", "4:,car7,", "2:,car7,"), results);
	}
}
