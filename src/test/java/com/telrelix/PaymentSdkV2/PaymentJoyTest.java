/*
 * Covers PaymentJoy the way the game uses it. onCreate loads PaymentConfig and sets up the
 * channels in PaymentManager, then startCharge runs one purchase per charge point and answers
 * through a PaymentCb. Results are collected as "code:fields" strings so a run is compared as one
 * list; here code 1 is success and 2 failure. Static sPay flags on GameInterface and Purchase
 * decide payment. The After method reloads the shipped config and clears the flags, because both
 * are shared across tests.
 */
package com.telrelix.PaymentSdkV2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cmgame.billing.api.GameInterface;
import mm.purchasesdk.Purchase;

import com.ixletro.paydemo.PayDemoActivity;
import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.ui.PaymentListData;
import com.telrelix.PaymentSdkV2.ui.PaymentSelectUi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PaymentJoy as the game joins it: onCreate from the first activity, then startCharge per purchase. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {

	final List<String> results = new ArrayList<String>();
	final PaymentCb cb = (code, a) -> results.add(code + ":" + TextUtils.join(",", a));
	PayDemoActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
		idle();
	}

	@After
	public void unpaid() {
		PaymentJoy.onCreate(activity); // the config as shipped, for the next test
		GameInterface.sPay = false;
		Purchase.sPay = false;
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	void charge(int n) {
		PaymentJoy.getInstance(cb).startCharge(activity, new PaymentParam(n));
		idle();
	}

	@Test
	public void onCreateReadsConfigAndSetsUpChannelsThatTheLifecycleReaches() {
		// Read from the shipped config: point 6 is priced "4", and point 8's CMG entry is
		// "true,008".
		assertEquals("4", PaymentConfig.getInstance().GetOneChargePtPayment("6").mPrice);
		assertEquals("true,008", PaymentConfig.getInstance().GetOneChargePtPayment("8").mPayments.get("CMG"));
		for (String channel : new String[] { "CMG", "MM", "CT31", "DX", "Sms" })
			assertNotNull(channel, PaymentManager.getInstance().getGivenPay(channel));
		assertTrue(PaymentJoy.isMusicon());
		assertEquals("20001", PaymentJoy.getgameid());

		// The lifecycle calls come in activity order, and after onDestroy the manager must hold no
		// channels.
		PaymentJoy.onStart();
		PaymentJoy.onStop();
		PaymentJoy.onDestroy();
		assertTrue(PaymentManager.getInstance().isEmpty());
		GameInterface.sPay = true;
		charge(9); // channels dropped their callback on destroy; the charge sets them up again
		assertEquals(Arrays.asList("1:9,2,,"), results);
	}

	@Test
	public void chargeAnswersOnceWithThePointWhenPaidAndFailsWhenNot() {
		GameInterface.sPay = true;
		charge(8);
		GameInterface.sPay = false;
		// setActivity lets the one-argument startCharge run without an activity. Point 10, unpaid,
		// fails with "2:10,,,".
		PaymentJoy.setActivity(activity);
		PaymentJoy.getInstance(cb).startCharge(new PaymentParam(10));
		idle();
		assertEquals(Arrays.asList("1:8,6,,", "2:10,,,"), results);
	}

	@Test
	public void severalChannelsAreListedAndTheTappedOnePays() {
		// Adding MM gives point 2 two channels, so the charge opens PaymentSelectUi instead of
		// paying directly.
		PaymentConfig.getInstance().GetOneChargePtPayment("2").mPayments.put("MM", "");
		Purchase.sPay = true;
		charge(2);
		PaymentSelectUi ui = Robolectric.buildActivity(PaymentSelectUi.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		// The list is the first child of the content root's first child.
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("移动MM", ((PaymentListData) list.getAdapter().getItem(1)).getmPaymentName());
		// Position 1 is MM. With Purchase.sPay set, it pays "1:2,2,0,0" and finishes the list
		// screen.
		list.performItemClick(null, 1, 1);
		idle();
		assertTrue(ui.isFinishing());
		assertEquals(Arrays.asList("1:2,2,0,0"), results);
	}

	@Test
	public void badKeyUnknownPointAndNullIndexEachFailOnce() {
		PaymentConfig config = PaymentConfig.getInstance();
		// readCfgFile answers false for an asset that does not exist.
		assertFalse(config.readCfgFile("missing.json", activity));
		// An app key without three parts makes initPay drop CMG, so points 3 and 99 each fail once
		// even with sPay set.
		config.getChannels().get("CMG").mAppKey = "not-three-parts";
		PaymentManager.getInstance().initPay(activity, config);
		assertNull(PaymentManager.getInstance().getGivenPay("CMG"));
		GameInterface.sPay = true;
		charge(3);
		charge(99);
		assertEquals(Arrays.asList("2:3,,,", "2:99,,,"), results);

		// onCreate restores CMG. Its Pay is then called directly with a null fourth argument,
		// which fails once with code 2 and shows the failure toast.
		PaymentJoy.onCreate(activity);
		config.setPaymentCb(cb);
		PaymentManager.getInstance().getGivenPay("CMG").Pay(activity, "003", "true,003", null, "003", "2");
		idle();
		assertEquals(3, results.size());
		assertTrue(results.get(2).startsWith("2:"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
