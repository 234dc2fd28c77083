/*
 * Checks the menu's exit flow and the more-games button on a MainActivity started fresh for each
 * test. The exit test installs a SecurityManager that throws on System.exit, so the end of the
 * process shows up as an exception the test can catch.
 */
package com.belletra.jsbc.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.AudioPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuExitTest {
	private MainActivity menu;

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Depth-first search that returns the first TextView whose whole text equals the argument, or
	 * null if none matches.
	 */
	private static View byText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = byText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void exitAsksFirstAndCancelStays() {
		byText(menu.getWindow().getDecorView(), "退出").performClick();
		shadowOf(getMainLooper()).idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The negative button dismisses the prompt and leaves the menu running.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(menu.isFinishing());

		// Back raises the same exit prompt as the button.
		menu.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void exitResultStopsAudioAndEnds() {
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so installing and later restoring the manager is
		// permitted. This needs a JVM that still allows setting a security manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// requestCode 1 with resultCode 0 and no data drives the exit path, which must call
			// System.exit(0).
			menu.onActivityResult(1, 0, null);
			fail("the process should end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// Audio is released and the activity is marked finishing before the exit.
		assertFalse(AudioPlayer.getSingleton().hasCreated());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void moreGamesOpensTheListedCentre() {
		View more = menu.findViewById(R.id.main_moregame);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The button opens the configured address with ACTION_VIEW.
		assertEquals("http://127.0.0.1:8080/moregame", opened.getDataString());
	}
}
