/*
 * Wraps a DelayedRunner that repeats every step ms with this timer as its task. Each tick
 * subtracts one step from remaining, cancels the runner once remaining reaches 0 and then runs
 * stepTask, so stepTask still sees the zero. For example, total 1000 with step 300 gives remaining
 * 700, 400, 100 and 0, which is four calls of stepTask.
 */
package com.ko.mst.conversation.root.quiz;

import com.ko.android.util.DelayedRunner;

/**
 * Counts a question's time down in steps, all in ms, and runs the step task on the UI thread after
 * each step until nothing remains or stop() is called.
 */
class QuizTimer implements Runnable {
	private final DelayedRunner runner = new DelayedRunner();
	private final Runnable stepTask;
	private int total;
	private int step;
	private int remaining;

	QuizTimer(Runnable stepTask) {
		this.stepTask = stepTask;
	}

	void start(int total, int step) {
		this.total = total;
		this.step = step;
		remaining = total;
		runner.setDelay(step);
		runner.start(this);
	}

	void stop() {
		runner.cancel();
	}

	public void run() {
		remaining = Math.max(0, remaining - step);
		if (remaining == 0) {
			runner.cancel();
		}
		stepTask.run();
	}

	int getRemaining() {
		return remaining;
	}

	int getTotal() {
		return total;
	}

	int getStep() {
		return step;
	}
}
