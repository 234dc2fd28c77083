// Stand-in for the engine's (f3d) sound-effect player: one SoundPool keyed by raw resource id.
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {
	private static SoundPlayer sInstance;

	private final Context mContext;
	private final SoundPool mPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray mSounds = new SparseIntArray(); // resId -> sound id
	private final SparseIntArray mStreams = new SparseIntArray(); // resId -> last stream id
	private final SparseIntArray mPending = new SparseIntArray(); // sound id -> loop count, played once loaded
	private boolean mEnabled = true;

	private SoundPlayer(Context context) {
		mContext = context.getApplicationContext();
		mPool.setOnLoadCompleteListener(this);
	}

	public static void createSingleton(Context context) {
		if (sInstance == null)
			sInstance = new SoundPlayer(context);
	}

	public static SoundPlayer getSingleton() {
		return sInstance;
	}

	public void playSound(int resId) {
		playSound(resId, false);
	}

	/** Does nothing while disabled. A sound's first play loads it and plays when loaded. */
	public synchronized void playSound(int resId, boolean loop) {
		if (!mEnabled)
			return;
		int soundId = mSounds.get(resId);
		if (soundId == 0) {
			soundId = mPool.load(mContext, resId, 1);
			mSounds.put(resId, soundId);
			mPending.put(soundId, loop ? -1 : 0);
			return;
		}
		mStreams.put(resId, mPool.play(soundId, 1, 1, 1, loop ? -1 : 0, 1));
	}

	@Override
	public synchronized void onLoadComplete(SoundPool pool, int soundId, int status) {
		int index = mPending.indexOfKey(soundId);
		if (index < 0)
			return;
		int loop = mPending.valueAt(index);
		mPending.removeAt(index);
		if (status == 0 && mEnabled)
			mStreams.put(mSounds.keyAt(mSounds.indexOfValue(soundId)), pool.play(soundId, 1, 1, 1, loop, 1));
	}

	public synchronized void stopSound(int resId) {
		mPending.delete(mSounds.get(resId));
		int stream = mStreams.get(resId);
		if (stream != 0)
			mPool.stop(stream);
		mStreams.delete(resId);
	}

	public synchronized void stopAllSound() {
		mPending.clear();
		for (int i = 0; i < mStreams.size(); i++)
			mPool.stop(mStreams.valueAt(i));
		mStreams.clear();
	}

	public synchronized void enableSound() {
		mEnabled = true;
	}

	public synchronized void disableSound() {
		mEnabled = false;
	}
}
