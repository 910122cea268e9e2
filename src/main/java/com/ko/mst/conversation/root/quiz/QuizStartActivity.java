/*
 * Lets the user pick a quiz's range, question count and order, all stored in the QuizSession
 * singleton, and then starts QuizRunningActivity. Every option click writes one setting to the
 * session and calls refreshSelection, which reads the settings back, marks the matching buttons
 * selected, recounts the questions the range holds and enables only the counts that fit. The
 * session's resetAll is called when this screen is destroyed.
 */
package com.ko.mst.conversation.root.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ko.android.debug.DebugLog;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.history.QuestionOrder;
import com.ko.mst.conversation.history.QuestionRange;
import com.ko.mst.conversation.history.QuizSession;

public class QuizStartActivity extends TEActivity {
	Button scopeAllButton;
	Button scopeStillButton;
	Button scopeMistakeButton;
	Button count10Button;
	Button count20Button;
	Button count50Button;
	Button countAllButton;
	Button orderNoButton;
	Button orderRandomButton;
	Button startButton;

	/**
	 * Questions available for the current range, as last counted by refreshRealCount; the count
	 * buttons and start are enabled against it.
	 */
	int realCount = 0;
	
	/**
	 * Recounts by loading the range's questions from the session, so it must run after any range
	 * change and before the count buttons are judged.
	 */
	final void refreshRealCount() {
		realCount = QuizSession.getInstance().loadQuestionsByRange().size();
		DebugLog.info("countOfReal:" + realCount);
	}
	
	final void refreshSelection() {
		QuestionRange range = QuizSession.getInstance().getRange();
		QuestionOrder order = QuizSession.getInstance().getOrder();
		int count = QuizSession.getInstance().getQuestionCount();
		
		// Any range other than Mistake or Still, including All, selects the All button.
		switch (range) {
		case QuestionRangeMistake:
			scopeAllButton.setSelected(false);
			scopeStillButton.setSelected(false);
			scopeMistakeButton.setSelected(true);
			break;
		case QuestionRangeStill:
			scopeAllButton.setSelected(false);
			scopeStillButton.setSelected(true);
			scopeMistakeButton.setSelected(false);
			break;
		default:
			scopeAllButton.setSelected(true);
			scopeStillButton.setSelected(false);
			scopeMistakeButton.setSelected(false);
			break;
		}
		
		switch (order) {
		case QuestionOrderRandom:
			orderNoButton.setSelected(false);
			orderRandomButton.setSelected(true);
			break;
		default:
			orderNoButton.setSelected(true);
			orderRandomButton.setSelected(false);
			break;
		}
		
		refreshRealCount();
		
		count10Button.setEnabled(realCount >= 10);
		count20Button.setEnabled(realCount >= 20);
		count50Button.setEnabled(realCount >= 50);
		countAllButton.setEnabled(realCount > 0);
		
		// Fall back to all available questions when the chosen count is not a preset or exceeds them
		if (realCount != 0 && (count != 10 && count != 20 && count != 50 || realCount < count)) {
			// E.g. count 50 with 37 available becomes 37 and selects All below, while count 20
			// with 37 available stays 20. With none available the stored count is left as it is
			// and every count button and start are disabled.
			QuizSession.getInstance().setQuestionCount(realCount);
			count = QuizSession.getInstance().getQuestionCount();
		}
		
		switch (count) {
		case 20:
			count10Button.setSelected(false);
			count20Button.setSelected(true);
			count50Button.setSelected(false);
			countAllButton.setSelected(false);
			break;
		case 50:
			count10Button.setSelected(false);
			count20Button.setSelected(false);
			count50Button.setSelected(true);
			countAllButton.setSelected(false);
			break;
		case 10:
			count10Button.setSelected(true);
			count20Button.setSelected(false);
			count50Button.setSelected(false);
			countAllButton.setSelected(false);
			break;
		default:
			count10Button.setSelected(false);
			count20Button.setSelected(false);
			count50Button.setSelected(false);
			countAllButton.setSelected(true);
			break;
		}
		
		// Start follows the same rule as the All count button: at least one question must be
		// available.
		startButton.setEnabled(realCount > 0);
	}
	
	private OnClickListener optionClickListener = new OnClickListener() {
		public void onClick(View view) {

			// Clicks are ignored while hasPendingActivity is true; otherwise the update runs
			// between markActivityLaunched and markActivityReturned.
			if (hasPendingActivity())
				return;
			markActivityLaunched();

			switch (view.getId()) {
			case R.id.btnScopeAll: QuizSession.getInstance().setRange(QuestionRange.QuestionRangeAll); break;
			case R.id.btnScopeStill: QuizSession.getInstance().setRange(QuestionRange.QuestionRangeStill); break;
			case R.id.btnScopeMistake: QuizSession.getInstance().setRange(QuestionRange.QuestionRangeMistake); break;
			case R.id.btnCount10: QuizSession.getInstance().setQuestionCount(10); break;
			case R.id.btnCount20: QuizSession.getInstance().setQuestionCount(20); break;
			case R.id.btnCount50: QuizSession.getInstance().setQuestionCount(50); break;
			case R.id.btnCountAll: {
				// Recounts first so All stores the number of questions the current range really
				// has.
				refreshRealCount();
				QuizSession.getInstance().setQuestionCount(realCount);
			} break;
			case R.id.btnOrderNo: QuizSession.getInstance().setOrder(QuestionOrder.QuestionOrderNo); break;
			case R.id.btnOrderRandom: QuizSession.getInstance().setOrder(QuestionOrder.QuestionOrderRandom); break;
			}
			
			refreshSelection();
			
			// When the real count happens to be 10, 20 or 50, refreshSelection's switch selects
			// that preset, so the All button is reselected here after it.
			if (view.getId() == R.id.btnCountAll) {
				count10Button.setSelected(false);
				count20Button.setSelected(false);
				count50Button.setSelected(false);
				countAllButton.setSelected(true);
			}
			
			markActivityReturned();
		}
	};
	
	private OnClickListener startClickListener = new OnClickListener() {
		public void onClick(View view) {
			if (hasPendingActivity())
				return;
			// The session call is made before startActivity, so it completes before
			// QuizRunningActivity is created.
			QuizSession.getInstance().getPreparedQuestions();

			Intent intent = new Intent(getApplicationContext(), QuizRunningActivity.class);
			startActivity(intent);
		}
	};

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_title_quiz_start);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		contentView = getLayoutInflater().inflate(R.layout.quiz_start, null);
        super.onCreate(savedInstanceState);  
		
		scopeAllButton = (Button)contentView.findViewById(R.id.btnScopeAll);
		scopeStillButton = (Button)contentView.findViewById(R.id.btnScopeStill);
		scopeMistakeButton = (Button)contentView.findViewById(R.id.btnScopeMistake);
		count10Button = (Button)contentView.findViewById(R.id.btnCount10);
		count20Button = (Button)contentView.findViewById(R.id.btnCount20);
		count50Button = (Button)contentView.findViewById(R.id.btnCount50);
		countAllButton = (Button)contentView.findViewById(R.id.btnCountAll);
		orderNoButton = (Button)contentView.findViewById(R.id.btnOrderNo);
		orderRandomButton = (Button)contentView.findViewById(R.id.btnOrderRandom);
		startButton = (Button)contentView.findViewById(R.id.btnStart);
		
		scopeAllButton.setOnClickListener(optionClickListener);
		scopeStillButton.setOnClickListener(optionClickListener);
		scopeMistakeButton.setOnClickListener(optionClickListener);
		count10Button.setOnClickListener(optionClickListener);
		count20Button.setOnClickListener(optionClickListener);
		count50Button.setOnClickListener(optionClickListener);
		countAllButton.setOnClickListener(optionClickListener);
		orderNoButton.setOnClickListener(optionClickListener);
		orderRandomButton.setOnClickListener(optionClickListener);
		startButton.setOnClickListener(startClickListener);
		
		// Runs only after every button is bound, since it sets selected and enabled state on each
		// of them.
		refreshSelection();
		
		startButton.requestFocus();
	}
	
	@Override
	protected void onDestroy() {
		scopeAllButton = null;
		scopeStillButton = null;
		scopeMistakeButton = null;
		count10Button = null;
		count20Button = null;
		count50Button = null;
		countAllButton = null;
		orderNoButton = null;
		orderRandomButton = null;
		startButton =null;
		QuizSession.getInstance().resetAll();
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
