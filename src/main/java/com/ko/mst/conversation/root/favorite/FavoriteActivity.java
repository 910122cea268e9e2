/*
 * Shows the user's favorite conversation entries as a sectioned list, with one section per group
 * in HistoryManager's favorite map. onStart rebuilds the list every time. It then restores the
 * scroll position that FavoriteItemClickListener saves in savedPosition and savedTop just before
 * it opens a word card, so on return the list is back where it was. That listener also reads
 * favoriteGroups to find the tapped entry.
 */
package com.ko.mst.conversation.root.favorite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.android.common.CompositeAdapter;
import com.ko.android.common.GroupedList;
import com.ko.android.common.GroupVisitor;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.HistoryManager;

import java.util.List;

public class FavoriteActivity extends TEActivity{
	ListView listView;
	GroupedList favoriteGroups;
	/**
	 * Index and pixel offset of the first visible row; both are 0 until an item is clicked.
	 */
	int savedPosition = 0;
	int savedTop = 0;
	private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_title_favorite);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        contentView = View.inflate(getApplicationContext(), R.layout.favorite_words, null);
        super.onCreate(savedInstanceState);

        listView = (ListView)contentView.findViewById(R.id.listView);
		listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(itemClickListener);

        // Only some layouts contain btnTop; when it is present it is hidden.
        if(contentView.findViewById(R.id.btnTop) != null) {
        	((Button) findViewById(R.id.btnTop)).setVisibility(View.GONE);
        }
	}

	protected void onDestroy() {
		listView = null;
		// The groups are null if onStart never loaded them.
		if(favoriteGroups != null) {
			favoriteGroups.clear();
			favoriteGroups = null;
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
		// The list is rebuilt on every start, so favorites changed on other screens show up.
		loadFavorites();
        if(listView != null) {
        	listView.setSelectionFromTop(savedPosition, savedTop);
        }
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void loadFavorites(){
		final CompositeAdapter sectionAdapter = new CompositeAdapter(){

			@Override
			protected View getHeaderView(String caption, int index,
					View convertView, ViewGroup parent) {
				TextView result = (TextView) convertView;
				if (convertView == null) {
					// Header rows are unit_list_sep TextViews, and a given convertView is reused.
					result = (TextView) getLayoutInflater().inflate(R.layout.unit_list_sep,null);
				}
				result.setText(caption);
				return result;
			}
			
		};
		favoriteGroups = HistoryManager.getInstance().getFavoriteMap();
		favoriteGroups.forEachGroup(new GroupVisitor(){
			public void onGroup(String caption, List list) {

				// Each group's list becomes a ConversationProgress array for its own
				// FavoriteAdapter; an element of any other type makes toArray throw
				// ArrayStoreException.
				FavoriteAdapter adapter = 
					new FavoriteAdapter(getApplicationContext(),
							R.layout.favorite_words_item,
							(ConversationProgress[]) list.toArray(new ConversationProgress[0])
							);

				sectionAdapter.addSection(caption, adapter);
			}
		});
		listView.setAdapter(sectionAdapter);
	}

}
