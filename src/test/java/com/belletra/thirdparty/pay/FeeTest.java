/*
 * Tests Fee's singleton pay flow over the payment SDK. The buy helper registers a PayResult for an
 * item, starts the matching charge point through PaymentJoy and advances the looper so the
 * callback runs. GameInterface.sPay decides between paid and unpaid, and tearDown clears it. The
 * paid case also requires Fee.hasBug6YuanGift to come back after CoreRestart.newProcess and a new
 * MainActivity.
 */
package com.belletra.thirdparty.pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.cmgame.billing.api.GameInterface;

import com.belletra.jsbc.main.CoreRestart;
import com.belletra.jsbc.main.MainActivity;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;

@RunWith(RobolectricTestRunner.class)
public class FeeTest {
	private MainActivity menu;
	private String paid;

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		GameInterface.sPay = false;
	}

	private void buy(int item, int chargePoint) {
		// Fee.pay runs first so its callback is registered before the charge result arrives. For
		// example, item 305 with charge point 8 reports payId "008".
		Fee.getSingleton().pay(item, new PayResult() {
			@Override
			public void paySuccess(String payId) {
				paid = payId;
			}
		});
		PaymentJoy.getInstance(MainActivity.instance).startCharge(menu, new PaymentParam(chargePoint));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void paidSixYuanGiftIsRememberedAcrossRestart() {
		GameInterface.sPay = true;
		buy(305, 8);
		assertEquals("008", paid);
		assertTrue(Fee.hasBug6YuanGift);
		assertFalse(Fee.getSingleton().isPaying());

		// A simulated restart followed by a fresh menu, after which the flag must still be set.
		CoreRestart.newProcess();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(Fee.hasBug6YuanGift);
	}

	@Test
	public void unpaidChargeGivesNothingAndItemWithoutPayDataIsRefused() {
		// sPay is false here, so the charge fails: no payId, no gift flag, and the cancel toast
		// shows.
		buy(305, 8);
		assertNull(paid);
		assertFalse(Fee.hasBug6YuanGift);
		assertFalse(Fee.getSingleton().isPaying());
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());

		// Item 999 has no pay data, so buy throws a RuntimeException naming the item, and no payId
		// is delivered.
		try {
			buy(999, 8);
			fail("no pay data for item 999");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("999"));
		}
		assertNull(paid);
	}
}
