/*
 * A process-wide singleton through which screens and the race share the current setup, activity
 * and race; each field stays null until its setter runs.
 */
package com.belletra.jsbc.play.data;

import android.app.Activity;

import com.belletra.jsbc.play.Race;

/**
 * The race that runs now, process-wide: set by Handler3D.entryGame and the race screen.
 */
public class RuntimeGameInfo {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static RuntimeGameInfo mInstance = new RuntimeGameInfo();

	private GameData mGameData;
	private Activity mGameActivity;
	private Race mRace;

	public static RuntimeGameInfo getInstance() {
		return mInstance;
	}

	public GameData getGameData() {
		return mGameData;
	}

	public void setGameData(GameData gameData) {
		mGameData = gameData;
	}

	public RaceDescriptor getRaceInfo() {
		// Both shortcuts need setGameData to have run first, or they throw NullPointerException.
		return mGameData.getRaceDescriptor();
	}

	public MulitPlayerData getPlayerData() {
		return mGameData.getPlayerData();
	}

	public Activity getGameActivity() {
		return mGameActivity;
	}

	public void setGameActivity(Activity gameActivity) {
		mGameActivity = gameActivity;
	}

	public Race getRace() {
		return mRace;
	}

	public void setRace(Race race) {
		mRace = race;
	}
}
