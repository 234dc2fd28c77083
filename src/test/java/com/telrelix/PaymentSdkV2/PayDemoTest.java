/*
 * Clicks through the pay demo screens and checks what each button leads to. Views are looked up
 * with R.style constants from both resource classes used as ids. Charge outcomes are read from the
 * newest log line under the "result" tag, with GameInterface.sPay choosing between paid and
 * failed. The After method clears sPay.
 */
package com.telrelix.PaymentSdkV2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.ixletro.paydemo.PayDemo2Activity;
import com.ixletro.paydemo.PayDemoActivity;
import com.telrelix.PaymentSdkV2.Logo.CMOViewLogo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The pay demo: its buttons charge points 1 and 2, open the exit prompt and the more-games centre. */
@RunWith(RobolectricTestRunner.class)
public class PayDemoTest {

	@After
	public void unpaid() {
		GameInterface.sPay = false;
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	static String lastResult() {
		// Returns null when nothing has been logged under the tag, otherwise the newest message.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("result");
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void demoButtonsChargeExitAndOpenMoreGames() {
		PayDemoActivity demo = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
		assertEquals("is music on:true", ((TextView) demo.findViewById(R.style.popup)).getText().toString());

		GameInterface.sPay = true;
		demo.findViewById(com.belletra.network.R.style.AppBaseTheme).performClick();
		idle();
		assertEquals("计费结果:成功", lastResult());
		// The same flow unpaid must log the failure line instead.
		GameInterface.sPay = false;
		demo.findViewById(com.belletra.network.R.style.AppTheme).performClick();
		idle();
		assertEquals("计费结果:失败", lastResult());

		// The more-games button must start an ACTION_VIEW intent.
		demo.findViewById(R.style.mydialog).performClick();
		Intent centre = shadowOf(demo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, centre.getAction());
		assertEquals("http://127.0.0.1:8080/moregame", centre.getDataString());

		// The exit button shows a dialog. Its negative button keeps the demo running and leaves
		// CMOViewLogo's status at 0.
		demo.findViewById(R.style.game).performClick();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, CMOViewLogo.getIsSUC());
		assertFalse(demo.isFinishing());

		// The second demo charges through the same button id and must also log success when paid.
		PayDemo2Activity demo2 = Robolectric.buildActivity(PayDemo2Activity.class).setup().get();
		GameInterface.sPay = true;
		demo2.findViewById(com.belletra.network.R.style.AppBaseTheme).performClick();
		idle();
		assertEquals("计费结果:成功", lastResult());
	}
}
