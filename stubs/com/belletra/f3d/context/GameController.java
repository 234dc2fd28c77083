// Stand-in for the f3d engine's game controller: the game loop (on a main-thread Handler) and its pause flag.
package com.belletra.f3d.context;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class GameController {

	/** What the loop ticks each frame while the game is not paused. */
	public interface UpdateListener {
		void update(long delta);
	}

	/** Time between two frames of the loop, in ms. */
	private static final long FRAME_TIME = 16;

	private final GameContext mGameContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private UpdateListener mUpdateListener;
	private boolean mPaused;
	private boolean mRunning;
	private long mLastFrameTime;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			long delta = now - mLastFrameTime;
			mLastFrameTime = now;
			mGameContext.getGameView().runQueuedEvents();
			if (mRunning && !mPaused && mUpdateListener != null) {
				mUpdateListener.update(delta);
			}
			if (mRunning) {
				mHandler.removeCallbacks(this);
				mHandler.postDelayed(this, FRAME_TIME);
			}
		}
	};

	GameController(GameContext context) {
		mGameContext = context;
	}

	public void setUpdateListener(UpdateListener listener) {
		mUpdateListener = listener;
	}

	/** Starts the loop: every frame it runs the queued events, then (unless paused) ticks the update listener. */
	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastFrameTime = SystemClock.uptimeMillis();
			mHandler.removeCallbacks(mFrame);
			mHandler.postDelayed(mFrame, FRAME_TIME);
		}
	}

	/** Stops the loop; queued events wait until it is started again. */
	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	/** Stops the updates at once (call on the game loop); queued events still run. */
	public void pauseGameInGLThread() {
		mPaused = true;
	}

	/** Pauses after the events queued before this call. */
	public void pauseGame() {
		mGameContext.getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				pauseGameInGLThread();
			}
		});
	}

	/** Resumes after the events queued before this call. */
	public void resumeGame() {
		mGameContext.getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				mPaused = false;
			}
		});
	}
}
