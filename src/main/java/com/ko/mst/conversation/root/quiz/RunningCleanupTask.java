/*
 * Runnable that calls stopRunning and then finishRunning on the given QuizRunningActivity.
 */
package com.ko.mst.conversation.root.quiz;

class RunningCleanupTask implements Runnable {
	final QuizRunningActivity activity;
	
	RunningCleanupTask(QuizRunningActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.stopRunning();
		activity.finishRunning();
	}
}
