/*
 * Drives each payment-channel Activity under Robolectric and checks the result it hands to its
 * static mCb: code 1 with the price in params[1] when paid, code 2 on failure or cancel. Each test
 * points the Activity's mCb at the shared cb, which stores the latest code and params in fields.
 * The static sPay flags of the SDK classes decide whether a payment goes through, and unpaid()
 * puts them back after every test. start() and click() idle the main looper, so results posted
 * during a step have arrived before the assertions read code. Since code changes only when a
 * callback fires, tests set it back to 0 before a run that must prove a fresh result.
 */
package com.telrelix.PaymentSdkV2.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ddpay.sdk.pay.android.DDPay;
import com.dgt.sptelecom.SPService;
import com.hiiir.friday.platform.HfPayActivity;
import com.snailgame.mobilesdk.SnailCommplatform;
import com.sun.net.httpserver.HttpServer;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.Payments.BW.paydxrecordbw;
import com.telrelix.PaymentSdkV2.Payments.CWDD.MyApplication;
import com.telrelix.PaymentSdkV2.Payments.CWDD.PaymentCWDDActivity;
import com.telrelix.PaymentSdkV2.Payments.FIRDAYPAY.Paymentfirpay;
import com.telrelix.PaymentSdkV2.Payments.Fortumo.FortumoPaymentActivity;
import com.telrelix.PaymentSdkV2.Payments.QQ.PaymentQQMDOActivity;
import com.telrelix.PaymentSdkV2.Payments.SNAIL.PaymentsnailActivity;
import com.telrelix.PaymentSdkV2.Payments.baidu.baiduActivity;
import com.telrelix.PaymentSdkV2.Payments.kugou.sogouActivity;
import com.tencent.webnet.WebNetInterface;
import com.unity3d.player.UnityPlayerActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each channel Activity, started with the extras it reads, reports its result through its mCb. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivitiesTest {

	/**
	 * Code of the latest callback. 0 means none arrived since it was last cleared; the tests
	 * expect 1 for paid and 2 for failed or cancelled.
	 */
	private int code;
	/**
	 * Parameters of the latest callback. Where asserted, index 0 holds the charge id and index 1
	 * the price.
	 */
	private ArrayList<String> params;
	/**
	 * One recorder shared by every Activity under test: it keeps only the newest result, so a
	 * later callback overwrites an earlier one.
	 */
	private final PaymentInnerCb cb = new PaymentInnerCb() {
		@Override
		public void InnerResult(int c, ArrayList<String> p) {
			code = c;
			params = p;
		}
	};

	/**
	 * Runs after each test and resets the SDK flags to unpaid and the Snail login code to 0. They
	 * are static, so a value set by one test would otherwise carry into the next.
	 */
	@After
	public void unpaid() {
		SPService.sPay = false;
		DDPay.sPay = false;
		HfPayActivity.sPay = false;
		SnailCommplatform.sPay = false;
		SnailCommplatform.sLoginCode = 0;
		WebNetInterface.sPay = false;
	}

	/**
	 * Builds an Intent from alternating key and value strings. For example, extras("a", "1", "b",
	 * "2") puts a=1 and b=2 as String extras. Callers must pass an even count: with an odd one the
	 * last key reads past the array and throws ArrayIndexOutOfBoundsException.
	 */
	private static Intent extras(String... kv) {
		Intent intent = new Intent();
		for (int i = 0; i < kv.length; i += 2) {
			intent.putExtra(kv[i], kv[i + 1]);
		}
		return intent;
	}

	/**
	 * Creates, starts and resumes the Activity with the intent, then idles the main looper so that
	 * work posted during start-up, such as an SDK result, has run before the caller asserts.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Finds the button by its resource name, because the ids belong to the app's generated R. An
	 * unknown name gives id 0, and the test then fails at the click.
	 */
	private static void click(Activity a, String id) {
		a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsChannelsPayWhenSentAndFailOnAFailedFirstSmsOrACancel() {
		// paydxrecordbw reports through its static mCb, so the recorder is set before the Activity
		// starts.
		paydxrecordbw.mCb = cb;
		// The extras the Activity reads. The test expects smsprice 6 back in params[1] when paid
		// and chargeid 8 in params[0] when failed.
		Intent bw = extras("smsCode", "C1", "smskey", "K", "smsname", "道具礼包", "smsnum", "2",
				"chargeid", "8", "smsprice", "6", "smsnumprice", "3");
		// With SPService.sPay true, confirming both steps (buttonok, then buttonok2) is expected
		// to end in code 1.
		SPService.sPay = true;
		Activity a = start(paydxrecordbw.class, bw);
		click(a, "buttonok");
		click(a, "buttonok2");
		assertEquals(1, code);
		assertEquals("6", params.get(1));

		// Cleared so that the next assertion of 1 proves a new callback and not the one left over
		// from above.
		code = 0;
		a = start(paydxrecordbw.class, bw);
		// Pressed without idling, unlike click(). The flag change on the next line therefore takes
		// effect before anything posted by this first press has run.
		a.findViewById(a.getResources().getIdentifier("buttonok", "id", a.getPackageName())).performClick();
		SPService.sPay = false; // the first SMS is sent, the second fails: paid
		click(a, "buttonok2");
		assertEquals(1, code);

		// sPay is now false, so pressing only the first step is expected to fail with code 2, give
		// charge id 8 and close the Activity.
		a = start(paydxrecordbw.class, bw);
		click(a, "buttonok");
		assertEquals(2, code);
		assertEquals("8", params.get(0));
		assertTrue(a.isFinishing());

		// PaymentQQMDOActivity also reports through a static mCb, so it gets the same recorder.
		PaymentQQMDOActivity.mCb = cb;
		Intent qq = extras("chargeid", "8", "price", "6", "smsdesc", "道具礼包", "smsstr", "S", "smsid", "3");
		a = start(PaymentQQMDOActivity.class, qq);
		// Cancelling at both steps is expected to give code 2 and finish the Activity.
		click(a, "buttoncancel");
		click(a, "buttoncancel1");
		assertEquals(2, code);
		assertTrue(a.isFinishing());

		code = 0;
		a = start(PaymentQQMDOActivity.class, qq);
		// WebNetInterface.sPay is still false, so confirming the first step is expected to fail at
		// once.
		click(a, "buttonok");
		assertEquals(2, code);
		assertTrue(a.isFinishing());

		WebNetInterface.sPay = true;
		code = 0;
		a = start(PaymentQQMDOActivity.class, qq);
		click(a, "buttonok");
		// Still 0: after a successful first step the Activity waits for the second confirm before
		// it reports.
		assertEquals(0, code);
		click(a, "buttonok2");
		assertEquals(1, code);
		assertEquals("6", params.get(1));

		code = 0;
		// Without price, smsdesc and smsstr, and with a non-numeric smsid, the Activity is
		// expected to fail and finish while it starts, before any click.
		a = start(PaymentQQMDOActivity.class, extras("chargeid", "8", "smsid", "x"));
		assertEquals(2, code);
		assertTrue(a.isFinishing());
	}

	/**
	 * Runs with MyApplication as the application class, which SdkApplicationsTest shows keeping
	 * the SDK through getMain().
	 */
	@Test
	@Config(application = MyApplication.class)
	public void ddpayReportsThroughTheActivityCallback() {
		PaymentCWDDActivity.mCb = cb;
		Intent cwdd = extras("payurl", "http://127.0.0.1/cb", "chargeid", "2", "price",
				"4", "desc", "奖杯礼包", "screen_mode", "0");
		// With DDPay.sPay false the payment is expected to fail and finish during start-up, so the
		// test needs no click.
		Activity a = start(PaymentCWDDActivity.class, cwdd);
		assertEquals(2, code);
		assertTrue(a.isFinishing());
		DDPay.sPay = true;
		a = start(PaymentCWDDActivity.class, cwdd);
		assertEquals(1, code);
	}

	@Test
	public void fridayPayIsVerifiedByTheServerBeforeItCounts() throws Exception {
		// Collects every request body the local server receives, so the test can check what the
		// Activity posted.
		final StringBuilder posted = new StringBuilder();
		// A one-element array, because the handler lambda may only capture effectively final
		// variables. The test swaps the reply by writing into the array.
		final String[] reply = { "{\"Data\":\"1\",\"Status\":\"Success\"}" };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/api/query/purchase/", exchange -> {
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// body. An empty body would make next() throw NoSuchElementException.
			posted.append(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			byte[] body = reply[0].getBytes("UTF-8");
			// Sends the exact length, so the response goes out with a fixed size; a length of 0
			// would mean chunked transfer.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		Paymentfirpay.mCb = cb;
		Intent fp = extras("chargeIndex", "3", "goodname", "金币", "goodprice", "2", "devid",
				"D1", "devkey", "K1");
		// try/finally stops the server even when an assertion fails, which frees the port for
		// later runs.
		try {
			// HfPayActivity.sPay is still false, so the SDK screen is expected to report failure
			// and the result to be 2.
			assertEquals(2, payOnFridayScreen(fp));
			HfPayActivity.sPay = true;
			code = 0;
			// Paid on the screen and confirmed by the server's Success reply. The test expects
			// code 1, goodprice 2 in params[1], and a posted body carrying devid D1 as id.
			assertEquals(1, payOnFridayScreen(fp));
			assertEquals("2", params.get(1));
			assertTrue(posted.toString().contains("id=D1"));
			// A reply that is not the expected JSON must turn even a paid screen into code 2.
			reply[0] = "busy";
			code = 0;
			assertEquals(2, payOnFridayScreen(fp));
		} finally {
			server.stop(0);
		}
		code = 0;
		assertEquals(2, payOnFridayScreen(fp)); // no server answers
	}

	/**
	 * Runs one payment. It starts Paymentfirpay, takes the Intent that Paymentfirpay started for a
	 * result, runs HfPayActivity with that Intent and hands the screen's result back. The verified
	 * result can arrive after receiveResult returns, so the loop polls up to 100 × 50 ms = 5 s for
	 * code to leave 0, and it returns 0 on timeout. Callers must clear code first, or a stale
	 * value ends the wait at once.
	 */
	private int payOnFridayScreen(Intent intent) throws InterruptedException {
		Activity a = start(Paymentfirpay.class, intent);
		// If Paymentfirpay started nothing for a result, getNextStartedActivityForResult returns
		// null and this line throws NullPointerException.
		Intent sdk = shadowOf(a).getNextStartedActivityForResult().intent;
		Activity screen = start(HfPayActivity.class, sdk);
		// Delivers the screen's result code and data to Paymentfirpay for the request that started
		// it, as the platform does when a called Activity finishes.
		shadowOf(a).receiveResult(sdk, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		for (int i = 0; i < 100 && code == 0; i++) {
			Thread.sleep(50);
		}
		return code;
	}

	@Test
	public void sdkScreensReportAndUnityChannelsOpen() {
		PaymentsnailActivity.mCb = cb;
		Intent snail = extras("codeid", "P5", "codename", "金币", "orderdesc", "金币",
				"chargeindex", "5", "codeprice", "6", "price", "6");
		// With SnailCommplatform.sPay false the Activity is expected to report 2 and finish during
		// start-up.
		assertTrue(start(PaymentsnailActivity.class, snail).isFinishing());
		assertEquals(2, code);
		SnailCommplatform.sPay = true;
		start(PaymentsnailActivity.class, snail);
		// Paid: params[1] is expected to be 6, the value both codeprice and price hold.
		assertEquals(1, code);
		assertEquals("6", params.get(1));
		SnailCommplatform.sLoginCode = -2; // the login is cancelled
		// sPay is still true, yet a cancelled login must still end in code 2 and finish.
		assertTrue(start(PaymentsnailActivity.class, snail).isFinishing());
		assertEquals(2, code);

		// FortumoPaymentActivity reports through the PaymentCb set on PaymentConfig rather than
		// through an mCb, so this array captures its code.
		final int[] viaConfig = { 0 };
		PaymentConfig.getInstance().setPaymentCb(new PaymentCb() {
			@Override
			public void PaymentResult(int c, String[] result) {
				viaConfig[0] = c;
			}
		});
		assertTrue(start(FortumoPaymentActivity.class, extras("EXTRA_GOODS_ID", "S1", "EXTRA_GOODS_KEY", "K1",
				"EXTRA_GOODS_NAME", "金币")).isFinishing());
		assertEquals(2, viaConfig[0]);

		// baiduActivity is expected to start UnityPlayerActivity and finish itself, while
		// sogouActivity is expected to stay open.
		Activity baidu = start(baiduActivity.class, new Intent());
		assertEquals(UnityPlayerActivity.class.getName(),
				shadowOf(baidu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(baidu.isFinishing());
		assertTrue(!start(sogouActivity.class, new Intent()).isFinishing());
	}
}
