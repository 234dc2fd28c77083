// Stand-in for the f3d engine's GL game view: draws nothing; holds the events queued for the game loop.
package com.belletra.f3d.context;

import java.util.concurrent.ConcurrentLinkedQueue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class GameView extends View {

	private final ConcurrentLinkedQueue<Runnable> mEvents = new ConcurrentLinkedQueue<Runnable>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public GameView(Context context) {
		super(context);
	}

	/** Queues r to run on the game loop (before the next updates), in order, also while the game is paused. */
	public void queueEvent(Runnable r) {
		mEvents.add(r);
	}

	/** Runs r on the UI thread (whether or not the view is attached). */
	@Override
	public boolean post(Runnable r) {
		return mMainHandler.post(r);
	}

	/** Runs the queued events, including those they queue. Called by the game loop. */
	void runQueuedEvents() {
		Runnable r;
		while ((r = mEvents.poll()) != null) {
			r.run();
		}
	}
}
