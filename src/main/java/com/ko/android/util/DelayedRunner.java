/*
 * Every run goes through the single tick Runnable posted on the main-looper handler. begin sets
 * the task and the mode, schedule records dueAt and posts tick, and tick either reschedules itself
 * before running the task or clears task for a single run. Because tick is the only callback,
 * cancel, pause and resume all work through removeCallbacks on it, and a non-null task is what
 * marks the runner as live.
 */
package com.ko.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a task after a delay in ms, once or again after every delay until cancel(). The countdown
 * is kept on the main looper; pause() holds it and resume() goes on with the time that was left.
 */
public class DelayedRunner {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int delay;
	private Runnable task;
	private boolean repeating;
	/**
	 * Uptime at which the next run is due; while paused, remaining holds what was left, else -1.
	 */
	private long dueAt;
	private long remaining = -1;

	private final Runnable tick = new Runnable() {
		public void run() {
			// Rescheduling before the run lets the task call cancel or start and have that choice
			// stand, because either call removes or replaces the tick that was just posted.
			Runnable current = task;
			if (repeating) {
				schedule(delay);
			} else {
				task = null;
			}
			current.run();
		}
	};

	public DelayedRunner() {
		this(0);
	}

	public DelayedRunner(int delay) {
		this.delay = delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void start(Runnable task) {
		begin(task, true);
	}

	/**
	 * Runs the task once. With onUiThread false it runs on a thread of its own instead of the
	 * main thread.
	 */
	public void startOnce(final Runnable task, boolean onUiThread) {
		// Off the UI thread, the tick only starts a new Thread, so the task's own run time never
		// holds up the main looper.
		begin(onUiThread ? task : new Runnable() {
			public void run() {
				new Thread(task).start();
			}
		}, false);
	}

	private void begin(Runnable task, boolean repeating) {
		// Cancelling first drops any pending tick and any pause state, so a second start replaces
		// the first task instead of running both.
		cancel();
		this.task = task;
		this.repeating = repeating;
		schedule(delay);
	}

	private void schedule(long ms) {
		dueAt = SystemClock.uptimeMillis() + ms;
		handler.postDelayed(tick, ms);
	}

	public void cancel() {
		handler.removeCallbacks(tick);
		task = null;
		remaining = -1;
	}

	public void pause() {
		// The remaining < 0 check turns a second pause into a no-op, so the saved time cannot be
		// overwritten. For example, dueAt 5000 at uptime 4200 gives remaining 800; a tick that is
		// already overdue is clamped to 0.
		if (task != null && remaining < 0) {
			handler.removeCallbacks(tick);
			remaining = Math.max(0, dueAt - SystemClock.uptimeMillis());
		}
	}

	public void resume() {
		// A repeating runner uses the leftover time once; after that, tick schedules the full
		// delay again.
		if (task != null && remaining >= 0) {
			schedule(remaining);
			remaining = -1;
		}
	}

	/**
	 * True from start until cancel, or until a single run has been made; a paused runner is
	 * running.
	 */
	public boolean isRunning() {
		return task != null;
	}
}
