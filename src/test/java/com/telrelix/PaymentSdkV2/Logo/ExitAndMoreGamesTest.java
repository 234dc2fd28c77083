/*
 * Checks the exit prompt and the more-games entry that PaymentJoy offers, on a plain Activity
 * after PaymentJoy.onCreate reads the configs. Each logo class exposes a static getIsSUC that is
 * read through reflection. bl_reserve1 decides whether showLoge raises a dialog, which the test
 * then cancels. The activity must never finish, because every path ends either in cancel or in no
 * dialog.
 */
package com.telrelix.PaymentSdkV2.Logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Exit prompt and more-games centre as the game reaches them through PaymentJoy and the assets' configs. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndMoreGamesTest {

	/**
	 * getIsSUC is static, so it is invoked reflectively on the runtime class with a null receiver.
	 */
	private static int isSuc(AbsLogo logo) throws Exception {
		return (Integer) logo.getClass().getMethod("getIsSUC").invoke(null);
	}

	private static void cancelLatestDialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button is the cancel choice. Idling lets its handler run before the status
		// is read.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitPromptCancelKeepsTheGameAndMoreGamesOpensTheCentre() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentJoy.onCreate(activity);
		PaymentJoy joy = PaymentJoy.getInstance(new PaymentCb() {
			@Override
			public void PaymentResult(int iPaySuccess, String[] sPayIndexArray) {
			}
		});

		joy.preExitGame(activity);
		cancelLatestDialog();
		assertEquals(0, CMOViewLogo.getIsSUC());
		assertFalse(activity.isFinishing());

		AbsLogo[] logos = { new BANCMViewLogo(), new C360ViewLogo(), new CMOViewLogo(), new TWViewLogo(),
				new UnionViewLogo() };
		for (AbsLogo logo : logos) {
			// With "1", showLoge opens a dialog and the status is -1 while it is open; cancelling
			// returns it to 0.
			logo.bl_reserve1 = "1";
			logo.showLoge(activity);
			assertEquals(-1, isSuc(logo));
			cancelLatestDialog();
			assertEquals(0, isSuc(logo));
		}
		// Only the first four logos are rerun with "0". No dialog is shown to cancel, and the
		// status must still be 0.
		for (int i = 0; i < 4; i++) {
			logos[i].bl_reserve1 = "0";
			logos[i].showLoge(activity);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, isSuc(logos[i]));
		}
		assertFalse(activity.isFinishing());

		assertTrue(joy.isHasMoreGame());
		// preEntryMenu must start an intent whose data string is the configured more-games target.
		joy.preEntryMenu(activity);
		Intent centre = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://127.0.0.1:8080/moregame", centre.getDataString());
	}
}
