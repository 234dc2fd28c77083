/*
 * Gets the launch intent from the package manager and builds that activity through setup, which
 * runs create, start, resume and visible. It then drains the main looper so posted work runs, and
 * dumps the decor view tree. print skips GONE subtrees and gives a line only to TextViews and to
 * views whose id is above the bound. Views that are not shown are marked hidden.
 */
package com.CL.CrazyRacing.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's launcher activity under Robolectric and prints the views its screen holds (those under another
 * view, such as the main menu under the new player's gift, marked hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class named in the manifest must be an Activity for this unchecked cast to
		// hold.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Draining the looper runs work posted during setup, so overlays added after resume appear
		// in the dump.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + launcher.getName() + ", its screen shows:");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A GONE view hides its whole subtree from the dump. INVISIBLE views are still visited.
		if (view.getVisibility() == View.GONE) {
			return;
		}
		String line = view.getClass().getSimpleName();
		// The entry name is looked up only for ids above this bound.
		if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			line += " @id/" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view.getContentDescription() != null) {
			line += " (" + view.getContentDescription() + ")";
		}
		// isShown is false when the view or any ancestor is not visible. This is how the main menu
		// under the gift is flagged.
		if (!view.isShown()) {
			line += " [hidden]";
		}
		// Groups without such an id print nothing themselves, but their children are still visited
		// one indent deeper.
		if (view.getId() > 0x7f000000 || view instanceof TextView) {
			System.out.println(indent + line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
