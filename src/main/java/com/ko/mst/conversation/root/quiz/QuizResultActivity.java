/*
 * Shows the outcome of the quiz held in the shared QuizSession singleton: a header with the unit,
 * score, comment and image, then one row per question through QuizResultAdapter. Tapping a row
 * opens WordCardActivity on the whole question list at that index, and the scroll position saved
 * at the tap is restored in onStart when this screen comes back. The retry and mistake buttons
 * relaunch QuizRunningActivity, and the mistake button first passes the session's wrong list to
 * prepareQuestions. The back key, and the back button when the layout has one, return to
 * QuizUnitsListActivity with CLEAR_TOP.
 */
package com.ko.mst.conversation.root.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.android.ads.InterstitialAdManager;
import com.ko.android.common.ActivityRegistry;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.QuizSession;
import com.ko.mst.conversation.root.units.wordcard.WordCardActivity;

import java.util.List;

public class QuizResultActivity extends TEActivity {

	
	ListView resultListView;
	/**
	 * Scroll position captured before leaving for a word card: the adapter index of the first
	 * visible row and that row's top offset in pixels, both reapplied by setSelectionFromTop in
	 * onStart.
	 */
	int savedFirstVisible = 0;
	int savedTopOffset = 0;
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps are ignored while hasPendingActivity reports true, before any state is touched.
			if (hasPendingActivity())
				return;
			savedFirstVisible = resultListView.getFirstVisiblePosition();
			savedTopOffset = resultListView.getChildAt(0).getTop();
			
			// The ids array follows the session's question order, the same order loadResultList
			// gives the adapter, so position indexes the tapped entry in it; e.g. tapping the
			// third row sends index 2 together with every id.
			List<ConversationProgress> questions = QuizSession.getInstance().getQuestions();
			int[] conversationIds = new int[questions.size()];
			for(int i = 0; i < questions.size(); i++) {
				conversationIds[i] = questions.get(i).getEntryId();
			}
			Intent intent = new Intent(getApplicationContext(), WordCardActivity.class);
			intent.putExtra("KeyInit_Conversation_index", position);
			intent.putExtra("KeyConversation_Ids_Array", conversationIds);
			startActivity(intent);
		}
	};
	
	private OnClickListener buttonClickListener = new OnClickListener() {
		public void onClick(View view) {
			// The mistake button restarts with only the entries in the session's wrong list;
			// retry reuses the current question set unchanged.
			if (view.getId() == R.id.btnMistake) {
				List<ConversationProgress> mistakes = QuizSession.getInstance().getWrongList();
				QuizSession.getInstance().prepareQuestions(mistakes);
			}
			
			Intent intent = new Intent(getApplicationContext(), QuizRunningActivity.class);
			// NEW_TASK with CLEAR_TOP: if QuizRunningActivity is already in the task, the
			// activities above it are cleared rather than a new copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};
	
	private void loadResultList() {
		List<ConversationProgress> questions = QuizSession.getInstance().getQuestions();
		ConversationProgress[] array = questions.toArray(new ConversationProgress[0]);
		QuizResultAdapter adapter = new QuizResultAdapter(getApplicationContext(), R.layout.quiz_result_item, array);
		resultListView.setAdapter(adapter);
		resultListView.setOnItemClickListener(itemClickListener);		
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.nav_title_quiz_result);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The layout goes into the inherited contentView before super.onCreate runs, and every
		// view below is looked up in it.
		contentView = getLayoutInflater().inflate(R.layout.quiz_result, null);
        super.onCreate(savedInstanceState);  
        TextView no = (TextView)contentView.findViewById(R.id.tvNo);
        TextView score = (TextView)contentView.findViewById(R.id.tvScore);
        TextView comment = (TextView)contentView.findViewById(R.id.tvComment);
        ImageView result = (ImageView)contentView.findViewById(R.id.imgResult);
        resultListView = (ListView)contentView.findViewById(R.id.listView);
        Button retryButton = (Button)contentView.findViewById(R.id.btnRetry);
        Button mistakeButton = (Button)contentView.findViewById(R.id.btnMistake);  
        ImageView allRightImage = (ImageView)contentView.findViewById(R.id.imgAllRight);  
        
        QuizSession session = QuizSession.getInstance();
        int questionCount = session.getQuestions().size();
        int wrongCount = session.getWrongList().size();
        int correctCount = session.getCorrectList().size();
        int scorePercent = session.getScorePercent();
        
        // The header's unit number and name come from the first question; get(0) throws on an
        // empty list, so the session must hold at least one question when this screen is created.
        ConversationProgress sample = (ConversationProgress) session.getQuestions().get(0);
        String noStr = getString(R.string.str_unit_no, sample.getGroupId())  + " " + sample.getGroupName();
        no.setText(noStr);
        score.setText(String.valueOf(scorePercent));
        // Score and comment share the colour resource the session picks for this result.
        score.setTextColor(getResources().getColor(session.getResultColor()));
        comment.setText(session.getResultCommentRes());
        comment.setTextColor(getResources().getColor(session.getResultColor()));
        result.setImageResource(session.getResultImage());
        
        // When every question is in the correct list, the mistake button is replaced by the
        // all-right image.
        if (questionCount == correctCount) {
        	mistakeButton.setVisibility(View.GONE);
        	allRightImage.setVisibility(View.VISIBLE);
        } else {
        	mistakeButton.setVisibility(View.VISIBLE);
        	allRightImage.setVisibility(View.GONE);
        }
        
        // Enabled only when the wrong list is non-empty, so prepareQuestions never gets an empty
        // list from this button.
        mistakeButton.setEnabled(wrongCount > 0);
        
        retryButton.setOnClickListener(buttonClickListener);
        mistakeButton.setOnClickListener(buttonClickListener);  
        
		ActivityRegistry.getInstance().registerActivity(this);

        loadResultList();
        // The back button is wired only when the layout contains one; it goes to the unit list the
        // same way the back key does.
        if (contentView.findViewById(R.id.btnBack) != null)
        	((Button)findViewById(R.id.btnBack)).setOnClickListener(new OnClickListener() {
        		public void onClick(View view) {
        			Intent intent = new Intent(getApplicationContext(), QuizUnitsListActivity.class);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			startActivity(intent);
        		}
        	});
		InterstitialAdManager.getInstance().showInterstitialIfReady();
	}
	
	@Override
	protected void onDestroy() {
		resultListView = null;
		itemClickListener = null;
		buttonClickListener = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the unit list with CLEAR_TOP, and the event still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), QuizUnitsListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		((BaseAdapter)resultListView.getAdapter()).notifyDataSetChanged();
		if (resultListView != null) {
			resultListView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
