/*
 * Exercises each payment channel adapter end to end through PaymentJoy on the pay demo activity.
 * route rewrites charge point 4 in the shared PaymentConfig so that its only payment is the named
 * channel, and charge starts a point and idles the main looper. Every result goes through cb into
 * results as "code:fields", so a whole run is compared as one list. Static sPay flags on the
 * billing classes decide success. The After method reloads the config with PaymentJoy.onCreate and
 * clears the flags, because config and flags outlive a single test.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.ixletro.paydemo.PayDemoActivity;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Payments.DX.paydxrecord11;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/** Each channel adapter, reached through PaymentJoy with charge point 4 routed to it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAdaptersTest {

	final List<String> results = new ArrayList<String>();
	/**
	 * Example: code 1 with the array {"1","2","",""} becomes "1:1,2,,", with the empty entries
	 * keeping their commas.
	 */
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
		EgamePay.sPay = false;
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	void charge(int n) {
		PaymentJoy.getInstance(cb).startCharge(activity, new PaymentParam(n));
		idle();
	}

	/**
	 * Empties point 4's payments before adding one, so the given channel is the only one tried.
	 */
	void route(String channel, String chargeInfo) {
		PaymentConfig.ChargePoint pt = PaymentConfig.getInstance().GetOneChargePtPayment("4");
		pt.mPayments.clear();
		pt.mPayments.put(channel, chargeInfo);
	}

	/**
	 * The latest SMS sent through the default SmsManager, as Robolectric records it.
	 */
	static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void cmgActivatedPointPaysAtOnceAndBillingMode2Charges() {
		GameInterface.sPay = true;
		charge(1); // one-time point "false,001": paid, so activated
		GameInterface.sPay = false;
		charge(1); // activated: paid without billing
		// Setting CMG's mAgentId to "2" and rerunning initPay changes how the channel charges.
		// Point 5, unpaid, then fails with "2:5,,,".
		PaymentConfig.getInstance().getChannels().get("CMG").mAgentId = "2";
		PaymentManager.getInstance().initPay(activity, PaymentConfig.getInstance());
		charge(5);
		// The first two entries match: the one-time point succeeds again without sPay once it has
		// been paid.
		assertEquals(Arrays.asList("1:1,2,,", "1:1,2,,", "2:5,,,"), results);
	}

	@Test
	public void egamePaysAndMmUnpaidFails() {
		// CT31, paid, answers "1:4,6,,". MM with empty info, unpaid, answers "2:4,0,0,0".
		route("CT31", "a004,300万金币");
		EgamePay.sPay = true;
		charge(4);
		route("MM", "");
		charge(4);
		// The callback is put on PaymentConfig because the PaymentMM created below reports through
		// it. The three-second idleFor lets its timer fire.
		PaymentConfig.getInstance().setPaymentCb(cb);
		new PaymentMM().Pay(activity, "", "", "4", "a004", "6"); // never initialised: orders after its timer
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(Arrays.asList("1:4,6,,", "2:4,0,0,0", "2:4,0,0,0"), results);
	}

	@Test
	public void dxScreenSendsTheSmsAndReportsBack() throws Exception {
		// The charge info is split on "!". The SMS text joins the first two fields, "CR" and
		// "004", into "CR004" and goes to the third field's number. The last field, "6", reappears
		// in the result.
		route("DX", "CR!004!10690001!6");
		charge(4);
		Activity dx = Robolectric.buildActivity(paydxrecord11.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		click(dx, "buttonok");
		assertEquals("10690001", lastSms().getDestinationAddress());
		assertEquals("CR004", lastSms().getText());
		// buttonok2 stays hidden until the sent intent reports RESULT_OK; idling after that send
		// shows it.
		assertFalse(find(dx, "buttonok2").isShown());
		lastSms().getSentIntent().send(Activity.RESULT_OK);
		idle();
		assertTrue(find(dx, "buttonok2").isShown());
		click(dx, "buttonok2");
		assertTrue(dx.isFinishing());
		// The confirm button finishes the screen after exactly one success result.
		assertEquals(Arrays.asList("1:4,6,,"), results);
	}

	@Test
	public void smsChannelFailsWhenTheRadioDoesNotSend() throws Exception {
		// The Sms channel first asks for confirmation, then sends "CR004". A
		// RESULT_ERROR_NO_SERVICE on the sent intent turns the charge into "2:4,,,".
		route("Sms", "6");
		charge(4);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("10690000", lastSms().getDestinationAddress());
		assertEquals("CR004", lastSms().getText());
		lastSms().getSentIntent().send(SmsManager.RESULT_ERROR_NO_SERVICE);
		idle();
		assertEquals(Arrays.asList("2:4,,,"), results);
	}

	/**
	 * Resolves a view from the name of its id resource in the activity's own package, using
	 * getIdentifier.
	 */
	static View find(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	static void click(Activity a, String id) {
		find(a, id).performClick();
		idle();
	}
}
