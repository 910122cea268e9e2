/*
 * Lists the quiz units grouped into sections, with one QuizUnitListAdapter per group inside a
 * CompositeAdapter whose headers use unit_list_sep. The list is rebuilt from HistoryManager on
 * every onStart and the saved scroll position is reapplied afterwards. Tapping a unit stores its
 * type id in QuizSession and opens QuizStartActivity.
 */
package com.ko.mst.conversation.root.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.android.common.CompositeAdapter;
import com.ko.android.common.GroupVisitor;
import com.ko.android.common.GroupedList;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.history.ConversationType;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.history.QuizSession;

import java.util.List;

public class QuizUnitsListActivity extends TEActivity {
	
	int pendingSelection = -1;
	
	ListView unitListView;
	GroupedList unitGroups;
	
	/**
	 * First visible row and its top offset, saved at a tap and reapplied in onStart.
	 */
	int savedFirstVisible = 0;
	int savedTopOffset = 0;

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (hasPendingActivity())
				return;
			savedFirstVisible = unitListView.getFirstVisiblePosition();
			savedTopOffset = unitListView.getChildAt(0).getTop();
			
			// The list position goes straight to unitGroups.getItem, so the grouped list and the
			// section adapter must count positions the same way.
			ConversationType tp = (ConversationType)unitGroups.getItem(position);
			QuizSession.getInstance().setDataSet(tp.getTypeId());
			Intent intent = new Intent(getApplicationContext(), QuizStartActivity.class);
			startActivity(intent);
		}
	};
	
	private void loadUnits() {
		final CompositeAdapter sectionAdapter = new CompositeAdapter() {

			@Override
			protected View getHeaderView(String caption, int index, View convertView,
					ViewGroup parent) {
				// A recycled header view is reused and only its caption is reset; otherwise a new
				// one is inflated.
				TextView result = (TextView) convertView;
		        if (convertView == null) {
		            result = (TextView) getLayoutInflater().inflate(R.layout.unit_list_sep, null);
		        }
		        result.setText(caption);
		        return (result);
			}
			
		};
		
		unitGroups = HistoryManager.getInstance().getCategoryMap(-1);
		
		// Sections are added in the order forEachGroup visits the groups, which sets their order
		// on screen.
		unitGroups.forEachGroup(new GroupVisitor() {
			public void onGroup(String key, List list) {
				QuizUnitListAdapter adapter = new QuizUnitListAdapter(QuizUnitsListActivity.this, R.layout.quiz_unit_list_item, (ConversationType[])list.toArray(new ConversationType[0]));
				sectionAdapter.addSection(key, adapter);
			}
		});
		unitListView.setAdapter(sectionAdapter);
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.nav_title_quiz_unit_list);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		contentView = View.inflate(getApplicationContext(), R.layout.quiz_unit_list, null);
        super.onCreate(savedInstanceState);    
        unitListView = (ListView)contentView.findViewById(R.id.listView);
        unitListView.setScrollingCacheEnabled(false);  
        
        unitListView.setOnItemClickListener(itemClickListener);
        // The top button is hidden when the layout has one.
        if (contentView.findViewById(R.id.btnTop) != null)
        	((Button)findViewById(R.id.btnTop)).setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		unitListView = null;
		// Guarded because unitGroups is only set once loadUnits has run in onStart.
		if (unitGroups != null) {
			unitGroups.clear();
			unitGroups = null;
		}
		itemClickListener = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilding here rather than in onCreate makes every return to this screen read fresh
		// data from HistoryManager.
		loadUnits();
		if (unitListView != null) {
			unitListView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
