/*
 * Runnable that updates QuizRunningActivity's timer view with the elapsed count, calls onTimeUp
 * when none remains, and otherwise may call playIfEnabled(3).
 */
package com.ko.mst.conversation.root.quiz;

import com.ko.android.debug.DebugLog;

class QuizRunningTimerTask implements Runnable {

	final QuizRunningActivity activity;
	
	QuizRunningTimerTask(QuizRunningActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		int remain = activity.quizTimer.getRemaining();
		activity.timerView.setPartCount(QuizRunningActivity.TIMER_PART, activity.quizTimer.getTotal() - remain);
		activity.timerView.invalidate();
		if (remain == 0) {
			activity.onTimeUp();
		} else if (remain > 0) {
			DebugLog.info("running..remain:" + activity.quizTimer.getRemaining());
			// With step 1, remain 30, 20 or 10 plays the sound; 25 or 40 does not, since the
			// quotient must be exactly 10, 20 or 30.
			int seconds = remain / activity.quizTimer.getStep();
			if (seconds % 10 == 0) {
				seconds = seconds / 10;
				if (seconds <= 3 && seconds > 0) {
					activity.soundPlayer.playIfEnabled(3);
				}
			}
		}		
	}
}
