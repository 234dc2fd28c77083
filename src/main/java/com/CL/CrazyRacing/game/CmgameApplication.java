/*
 * Application subclass whose onCreate override performs no setup.
 */
package com.CL.CrazyRacing.game;

import android.app.Application;

/**
 * 系统的Application
 */
public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
	}
}
