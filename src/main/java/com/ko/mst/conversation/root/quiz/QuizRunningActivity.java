/*
 * Drives one quiz held in the QuizSession singleton. onCreate resets the session and shows the
 * first question, and tapping a word button moves it between poolView and answerView. Either an
 * empty pool (answerQuestion) or the end of the time (onTimeUp) records the result and calls
 * moveOn. moveOn stops the timer, disables the buttons and, one second later, runs nextTask, which
 * shows the next question or, after the last one, runs RunningCleanupTask. onDestroy calls
 * stopRunning so that no timer step or delayed task outlives the screen.
 */
package com.ko.mst.conversation.root.quiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ko.android.util.DelayedRunner;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.customui.AutoSizeButton;
import com.ko.mst.conversation.customui.MstContainerView;
import com.ko.mst.conversation.customui.TECircleGraphView;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.QuizSession;
import com.ko.mst.conversation.history.QuizWord;
import com.ko.mst.conversation.sound.SoundPlayer;

import java.util.Iterator;

/**
 * Runs the session's questions one by one: the shuffled words of each sentence are tapped into
 * the answer in order against a timer. After the last question the result screen opens.
 */
public class QuizRunningActivity extends TEActivity {
	/**
	 * Key of the single red part of timerView; showNextQuestion resets its count to 0 for every
	 * question.
	 */
	static final String TIMER_PART = "Timer_Running_Part";
	/**
	 * QuizRunningTimerTask sounds the warning at 30, 20 and 10 steps left: 3, 2 and 1 s with this step.
	 */
	static final int TIMER_STEP = 100;

	/**
	 * The step task is given this activity; the timer is started only in showNextQuestion and
	 * stopped in moveOn and stopRunning.
	 */
	QuizTimer quizTimer = new QuizTimer(new QuizRunningTimerTask(this));

	TECircleGraphView timerView;

	SoundPlayer soundPlayer;

	private TextView countView;
	private TextView questionView;
	private MstContainerView answerView;
	private MstContainerView poolView;
	/**
	 * The question on screen, which answerQuestion and onTimeUp file as correct or wrong.
	 */
	private ConversationProgress currentQuestion;

	/**
	 * Gives the player a moment to see the result before the next question.
	 */
	private DelayedRunner nextRunner = new DelayedRunner(1000);

	/**
	 * getCurrentIndex still points at the question just answered, so with 10 questions, index 8
	 * leads on to the tenth and index 9 ends the session.
	 */
	private Runnable nextTask = new Runnable() {
		public void run() {
			QuizSession session = QuizSession.getInstance();
			if (session.getCurrentIndex() + 1 < session.getQuestions().size()) {
				showNextQuestion();
			} else {
				new RunningCleanupTask(QuizRunningActivity.this).run();
			}
		}
	};

	private View.OnClickListener wordClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each button's tag is the QuizWord set in showNextQuestion, and the button's parent
			// tells which side it is on.
			QuizWord word = (QuizWord) v.getTag();
			if (v.getParent() == poolView) {
				poolView.removeItemView(v);
				answerView.addItemView(v);
				QuizSession.getInstance().addAnswerWord(word);
				soundPlayer.playIfEnabled(5);
				// The answer is checked as soon as the last pool word moves across; there is no
				// separate submit step.
				if (poolView.getChildCount() == 0) {
					answerQuestion();
				}
			} else {
				// A tap in the answer sends the word back to the pool and takes it out of the
				// session's answer.
				answerView.removeItemView(v);
				poolView.addItemView(v);
				QuizSession.getInstance().removeAnswerWord(word);
				soundPlayer.playIfEnabled(6);
			}
		}
	};

	/**
	 * Items are placed from the container's width, which is 0 until the first layout; they are
	 * placed again once it is known.
	 */
	private View.OnLayoutChangeListener relayoutListener = new View.OnLayoutChangeListener() {
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
				int oldTop, int oldRight, int oldBottom) {
			// Only a change of width triggers relayoutItems; a move or a change of height alone
			// does not.
			if (right - left != oldRight - oldLeft) {
				((MstContainerView) v).relayoutItems();
			}
		}
	};

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_title_quiz_unit_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		contentView = getLayoutInflater().inflate(R.layout.quiz_running, null);
		super.onCreate(savedInstanceState);

		countView = (TextView) contentView.findViewById(R.id.tvNo);
		questionView = (TextView) contentView.findViewById(R.id.tvJp);
		timerView = (TECircleGraphView) contentView.findViewById(R.id.timerView);
		answerView = (MstContainerView) contentView.findViewById(R.id.answerView);
		poolView = (MstContainerView) contentView.findViewById(R.id.poolView);
		// Both containers share one listener; the view passed in tells it which one to lay out
		// again.
		answerView.addOnLayoutChangeListener(relayoutListener);
		poolView.addOnLayoutChangeListener(relayoutListener);

		soundPlayer = new SoundPlayer(this);

		timerView.setBgColor(Color.LTGRAY);
		// The red part starts at 0 on a light grey background; setAllCount and setPartCount are
		// reset for each question.
		timerView.addPart(TIMER_PART, 0, Color.RED);

		QuizSession.getInstance().resetSession();
		showNextQuestion();
	}

	final void showNextQuestion() {
		QuizSession session = QuizSession.getInstance();
		currentQuestion = session.nextQuestion();

		// Shows the 1-based position; for example, index 0 of 10 questions reads 1/10.
		countView.setText((session.getCurrentIndex() + 1) + "/" + session.getQuestions().size());
		// The content stores line breaks as a backslash followed by n, and they become real
		// newlines here.
		questionView.setText(currentQuestion.getContent().replace("\\n", "\n"));

		// Both containers are emptied before the new pool is filled, so the buttons of the last
		// question, which moveOn disabled, are gone.
		answerView.clearItems();
		poolView.clearItems();
		for (Iterator it = session.getWordPool().iterator(); it.hasNext();) {
			QuizWord word = (QuizWord) it.next();
			AutoSizeButton button = new AutoSizeButton(this);
			button.setText(word.text);
			button.refreshLayoutSize();
			button.setTag(word);
			button.setOnClickListener(wordClickListener);
			poolView.addItemView(button);
		}

		// The time limit is narrowed to int for both the graph's total count and the timer, which
		// counts it down in TIMER_STEP ms steps; for example, a limit of 10000 gives 100 steps.
		timerView.setAllCount((int) session.getTimeLimit());
		timerView.setPartCount(TIMER_PART, 0);
		timerView.invalidate();
		quizTimer.start((int) session.getTimeLimit(), TIMER_STEP);
	}

	/**
	 * The pool is empty: the answer is checked and saved, and the next question follows.
	 */
	final void answerQuestion() {
		QuizSession session = QuizSession.getInstance();
		boolean right = session.checkAnswer();
		soundPlayer.playIfEnabled(right ? 1 : 2);
		if (right) {
			session.addCorrect(currentQuestion);
		} else {
			session.addWrong(currentQuestion);
		}
		moveOn();
	}

	final void onTimeUp() {
		QuizSession session = QuizSession.getInstance();
		session.markUnanswered();
		soundPlayer.playIfEnabled(2);
		// Unanswered counts as a mistake.
		session.addWrong(currentQuestion);
		moveOn();
	}

	private void moveOn() {
		// Both ways of ending a question meet here: the timer stops, every button is disabled so
		// later taps do nothing, and nextTask runs on the UI thread after nextRunner's 1000 ms.
		quizTimer.stop();
		answerView.setChildrenEnabled(false);
		poolView.setChildrenEnabled(false);
		nextRunner.startOnce(nextTask, true);
	}

	final void stopRunning() {
		// Cancelling nextRunner as well keeps a pending nextTask from showing a question or
		// starting the cleanup on a finished screen.
		quizTimer.stop();
		nextRunner.cancel();
	}

	/**
	 * Stays on the back stack under the result, which reopens it with CLEAR_TOP.
	 */
	final void finishRunning() {
		startActivity(new Intent(getApplicationContext(), QuizResultActivity.class));
	}

	@Override
	protected void onDestroy() {
		// Stops before super.onDestroy, so neither the timer nor nextRunner posts work to a
		// destroyed activity.
		stopRunning();
		super.onDestroy();
	}
}
