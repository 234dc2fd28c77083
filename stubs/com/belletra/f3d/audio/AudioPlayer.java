// Stand-in for the engine's (f3d) background-music player: one looping MediaPlayer.
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
	private static AudioPlayer sInstance;

	private final Context mContext;
	private MediaPlayer mPlayer;
	private int mResId;
	private boolean mEnabled = true;

	private AudioPlayer(Context context) {
		mContext = context.getApplicationContext();
	}

	public static void createSingleton(Context context) {
		if (sInstance == null)
			sInstance = new AudioPlayer(context);
	}

	public static AudioPlayer getSingleton() {
		return sInstance;
	}

	/** True while a track made by play is loaded; stop and destory drop it. */
	public boolean hasCreated() {
		return mPlayer != null;
	}

	/**
	 * Does nothing while disabled. The same track keeps playing; another one replaces it.
	 */
	public void play(int resId, boolean loop) {
		if (!mEnabled)
			return;
		if (mPlayer != null && mResId == resId) {
			start();
			return;
		}
		release();
		mPlayer = MediaPlayer.create(mContext, resId);
		if (mPlayer == null)
			return;
		mResId = resId;
		mPlayer.setLooping(loop);
		mPlayer.start();
	}

	public void start() {
		if (mEnabled && mPlayer != null && !mPlayer.isPlaying())
			mPlayer.start();
	}

	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying())
			mPlayer.pause();
	}

	public void stop() {
		release();
	}

	public void enable() {
		mEnabled = true;
	}

	public void disable() {
		mEnabled = false;
	}

	public void destory() {
		release();
	}

	private void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
