/*
 * Connects a race HUD's pause button to a pause menu that it inflates into the HUD. Pressing pause
 * stops the 3D game and shows the menu, continue hides the menu and resumes, and exit posts a
 * message to the main-thread handler. The hud passed in must be a ViewGroup that contains a pause
 * view.
 */
package com.belletra.jsbc.view2d.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.util.Handler3D;

/**
 * The pause button of a race HUD and its menu: continue, or leave for the map page.
 */
public class PauseLayout {
	private View mPause;
	private View mMenu;

	public PauseLayout(View hud) {
		mPause = hud.findViewById(R.id.pause);
		// Inflated against the HUD for its layout params, then added as the HUD's last child.
		mMenu = LayoutInflater.from(hud.getContext()).inflate(R.layout.pause_menu, (ViewGroup) hud, false);
		((ViewGroup) hud).addView(mMenu);
		mPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The game is paused before the menu appears, and continue undoes these two steps
				// in reverse order.
				Handler3D.pauseGameWithoutMenu();
				mMenu.setVisibility(View.VISIBLE);
			}
		});
		mMenu.findViewById(R.id.pause_continue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenu.setVisibility(View.GONE);
				Handler3D.resumeGame();
			}
		});
		mMenu.findViewById(R.id.pause_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WooUtils.mainThreadHandler.sendEmptyMessage(3403);
			}
		});
	}

	/**
	 * Only the pause button is toggled; the menu's own buttons keep working.
	 */
	public void disableButton() {
		mPause.setEnabled(false);
	}

	public void enableButton() {
		mPause.setEnabled(true);
	}
}
