/*
 * Holds one process-wide set of debug and feature switches plus a graphic quality level, reached
 * through getInstance, which builds a default instance on first use. Because the class is
 * Serializable, a saved instance can be read back and installed with setInstance, which replaces
 * every flag at once. Callers read flags through the can/is getters and change them through the
 * matching setters. Nothing here checks the flags or links them to one another.
 */
package com.belletra.jsbc.config;

import java.io.Serializable;

public class Console implements Serializable {
	/**
	 * Quality levels run downward from 0 for high to -3 for lowest, so a larger value means better
	 * quality.
	 */
	public static final int HIGH_GRAPHIC_QUALITY = 0;
	public static final int LOWEST_GRAPHIC_QUALITY = -3;
	public static final int LOW_GRAPHIC_QUALITY = -2;
	public static final int MIDDLE_GRAPHIC_QUALITY = -1;
	
	/**
	 * Static, so it belongs to the class and not to the instance, and it is neither serialized nor
	 * replaced by setInstance.
	 */
	public static boolean isShowingPay = false;
	
	private static Console mInstance;

	private static final long serialVersionUID = 1L;
	private boolean mIsDebugPK;
	private boolean mUseNpcCameraView;
	private boolean canShowWayPoints = false;
	private boolean pkGiftHighRate = false;
	private boolean canShowRaceInfo = false;
	private boolean canTouchPause = false;
	private boolean canLoadFromSD = false;
	private boolean canShowCollisionWall = false;
	/**
	 * Fees are the only switch that starts on; every other boolean flag defaults to false.
	 */
	private boolean enableFee = true;
	private boolean runGameInNewProcess = false;

	private boolean allRaceSetTo_1_Circle = false;
	private int mGraphicQuality = HIGH_GRAPHIC_QUALITY;
	
	private boolean mEnablePerformanceDebugWindow = false;

	private Console() {
	}

	public static Console getInstance() {
		if (mInstance == null) {
			mInstance = new Console();
		}
		return mInstance;
	}

	/**
	 * Replaces the shared instance, for example with one read back from storage; passing null
	 * makes the next getInstance call build a fresh default.
	 */
	public static void setInstance(Console instance) {
		Console.mInstance = instance;
	}

	public boolean canLoadFromSD() {
		return canLoadFromSD;
	}

	public boolean canRunGameInNewProcess() {
		return runGameInNewProcess;
	}

	public boolean canShowCollisionWall() {
		return canShowCollisionWall;
	}

	public boolean canShowRaceInfo() {
		return canShowRaceInfo;
	}

	public boolean canShowWayPoints() {
		return canShowWayPoints;
	}

	public boolean isPkGiftHighRate() {
		return pkGiftHighRate;
	}

	public boolean canTouchPause() {
		return canTouchPause;
	}

	public int getGraphicQuality() {
		return this.mGraphicQuality;
	}

	public boolean isAllRaceToCircle_1() {
		return allRaceSetTo_1_Circle;
	}

	public boolean isDebugPK() {
		return mIsDebugPK;
	}

	public boolean isFeeEnable() {
		return enableFee;
	}

	public boolean isNpcCameraView() {
		return mUseNpcCameraView;
	}

	public boolean isPerformanceDebugWindowEnable() {
		return mEnablePerformanceDebugWindow;
	}

	public void setAllRaceToCircle_1(boolean isAllRace_1_Circle) {
		this.allRaceSetTo_1_Circle = isAllRace_1_Circle;
	}

	public void setDebugPK(boolean isDebugPK) {
		this.mIsDebugPK = isDebugPK;
	}

	public void setFee(boolean enable) {
		this.enableFee = enable;
	}

	/**
	 * Stores the value as given, with no check that it lies between -3 and 0.
	 */
	public void setGraphicQuality(int quality) {
		this.mGraphicQuality = quality;
	}

	public void setLoadSd(boolean loadSD) {
		this.canLoadFromSD = loadSD;
	}

	public void setNpcCameraView(boolean npcCameraView) {
		this.mUseNpcCameraView = npcCameraView;
	}

	public void setPerformanceDebugWindow(boolean enableDebugWindow) {
		this.mEnablePerformanceDebugWindow = enableDebugWindow;
	}

	public void setRunGameInNewProcess(boolean runGameInNewProcess) {
		this.runGameInNewProcess = runGameInNewProcess;
	}

	public void setShowCollisionWall(boolean showCollisionWall) {
		this.canShowCollisionWall = showCollisionWall;
	}

	public void setShowRaceInfo(boolean canShowRaceInfo) {
		this.canShowRaceInfo = canShowRaceInfo;
	}

	public void setShowWaypoints(boolean canShowWaypoints) {
		this.canShowWayPoints = canShowWaypoints;
	}

	public void setPkGiftHighRate(boolean pkGiftHighRate) {
		this.pkGiftHighRate = pkGiftHighRate;
	}

	public void setTouchPause(boolean touchPause) {
		this.canTouchPause = touchPause;
	}

}
