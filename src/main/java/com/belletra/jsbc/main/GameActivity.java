/*
 * Hosts a running race. onCreate builds the engine context and the Race from RuntimeGameInfo's
 * game data, and registers both in that shared object. It also sets up a main-looper Handler that
 * it publishes as WooUtils.mainThreadHandler, so race code can post screen messages to
 * onRaceMessage. Those messages restart the race, pause it for a purchase, add an absorbed item,
 * or stop the loop and switch to another screen. onDestroy stops the loop, destroys the race, and
 * clears the shared registrations.
 */
package com.belletra.jsbc.main;

import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;

/**
 * The race screen: runs the race set up by Handler3D.entryGame on the game loop, with its 2D layer on top, and
 * answers the messages of the race's screens (3400-3406, 3600) while it runs.
 */
public class GameActivity extends BaseActivity {
	private GameContext mGameContext;
	private Race mRace;
	private GameViewManager mGameViewManager;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RuntimeGameInfo info = RuntimeGameInfo.getInstance();
		info.setGameActivity(this);
		// Every message sent to the shared handler is handled on the main thread by onRaceMessage.
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onRaceMessage(msg);
			}
		};
		// Race code reaches this activity only through this static field, so it has to be set
		// before the race starts sending.
		WooUtils.mainThreadHandler = mHandler;
		ActivityShare.playBGMusic3D();

		mGameContext = new GameContext(this);
		mRace = Race.create(mGameContext, info.getGameData());
		info.setRace(mRace);
		FrameLayout root = new FrameLayout(this);
		root.addView(mGameContext.getGameView());
		setContentView(root);
		// The 2D layer goes over the game view in the same FrameLayout; gold races get their own
		// variant of it.
		mGameViewManager = GameViewManager.create(this, root, mRace instanceof GoldRace);

		// The race is put on the grid and set as the update listener before the loop starts, so
		// the first tick already sees a reset race.
		mRace.reset();
		mGameContext.getGameController().setUpdateListener(mRace);
		mGameContext.getGameController().start();
	}

	@Override
	public void onBackPressed() {
		View pause = findViewById(R.id.pause);
		// Back does nothing unless the pause button is visible and enabled; when it is, back acts
		// exactly like tapping it.
		if (pause.isShown() && pause.isEnabled()) {
			pause.performClick();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loop is stopped before the race is destroyed, so no update can reach systems that
		// have already been torn down.
		mGameContext.getGameController().stop();
		mRace.destroy();
		// The shared handler and the RuntimeGameInfo entries are cleared only while they still
		// point at this activity's objects, so a newer race screen that has already registered is
		// left alone.
		if (WooUtils.mainThreadHandler == mHandler) {
			WooUtils.mainThreadHandler = null;
		}
		RuntimeGameInfo info = RuntimeGameInfo.getInstance();
		if (info.getRace() == mRace) {
			info.setRace(null);
			info.setGameActivity(null);
		}
		GameViewManager.destroy(mGameViewManager);
	}

	private void onRaceMessage(Message msg) {
		switch (msg.what) {
		case 3400:
			// a purchase starts: the race waits for it (arg1 0: without the pause menu)
			Handler3D.pauseGameWithoutMenu();
			break;
		case 3402:
			// again: the same race from the grid
			mGameContext.getGameView().queueEvent(new Runnable() {
				@Override
				public void run() {
					mRace.reset();
				}
			});
			mGameViewManager.restart();
			Handler3D.resumeGame();
			break;
		case 3403:
			leave(SelectMap.class);
			break;
		case 3404:
			leave(CarStreng.class);
			break;
		case 3405:
			leave(SelectCar.class);
			break;
		case 3406:
			nextRace();
			break;
		case 3600:
			// the player's defense absorbed an item of type arg1: the player gets one
			PlayerInfo.setPlayerInfoByItemId(this, msg.arg1, 1);
			mGameViewManager.updateItemNum(msg.arg1);
			break;
		default:
			break;
		}
	}

	/** Ends the race and opens the given screen with the 2D music. */
	private void leave(Class<?> target) {
		mGameContext.getGameController().stop();
		// The flag is set and the 2D music started before the next screen opens; finish() then
		// ends this activity.
		Init.DontPauseBGMusic = true;
		ActivityShare.playBGMusic2D();
		startActivity(new Intent(this, target));
		finish();
	}

	/** Goes on to the next track: the next one of the map, else the first of the next map. */
	private void nextRace() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		// MAP_ID and MAP_ID_INDEX are 1-based. Example: map 2 has 4 tracks and the index is 4, so
		// the first branch fails; if there are more than 2 maps, the player moves to map 3, track
		// 1. On the last track of the last map nothing changes, so the same track is chosen again.
		if (info.MAP_ID_INDEX < Init.ALL_MAP.get(info.MAP_ID - 1).getMapModels().size()) {
			info.MAP_ID_INDEX++;
		} else if (info.MAP_ID < Init.ALL_MAP.size()) {
			info.MAP_ID++;
			info.MAP_ID_INDEX = 1;
		}
		List<MapModel> models = Init.ALL_MAP.get(info.MAP_ID - 1).getMapModels();
		info.MAP_ID_TYPE = models.get(info.MAP_ID_INDEX - 1).getType();
		Init.save(this);
		// a gold track or one that needs more cups is chosen on the map page
		if (Util.isGoldRace(info.MAP_ID) || Util.returnMapNeedCupNum(info.MAP_ID) > info.getCup()) {
			leave(SelectMap.class);
		} else {
			leave(TasksAndTools.class);
		}
	}
}
