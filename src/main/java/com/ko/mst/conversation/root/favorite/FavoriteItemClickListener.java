/*
 * Opens WordCardActivity for a tapped favorite. It passes the ids of all favorites and the index
 * of the selected one, so the card screen gets the whole list. Before leaving, it stores the
 * list's scroll position on FavoriteActivity, which onStart restores.
 */
package com.ko.mst.conversation.root.favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.root.units.wordcard.WordCardActivity;

import java.util.List;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteActivity activity;
	FavoriteItemClickListener(FavoriteActivity activity) {
		super();
		this.activity = activity;
	}
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (activity.hasPendingActivity()) {
			return;
		}

		Intent intent;

		activity.savedPosition = activity.listView.getFirstVisiblePosition();
		// getChildAt(0) is the first row on screen; its top is negative when the row is partly
		// scrolled off, and it is the offset handed back to setSelectionFromTop.
		activity.savedTop = activity.listView.getChildAt(0).getTop();
		List<ConversationProgress> allEntries = activity.favoriteGroups.getAllItems();
		int []cids = new int[allEntries.size()];
		// Ids follow getAllItems order across all groups, so three favorites give a three-element
		// array.
		for(int i=0; i<allEntries.size(); i++) {
			cids[i] = allEntries.get(i).getEntryId();
		}
		ConversationProgress selectedItem = (ConversationProgress) activity.favoriteGroups.getItem(position);
		intent = new Intent(activity.getApplicationContext(), WordCardActivity.class);
		// The index is the selected item's place in favoriteGroups, which lines up with the cids
		// array.
		intent.putExtra("KeyInit_Conversation_index", activity.favoriteGroups.indexOfItem(selectedItem));
		intent.putExtra("KeyConversation_Ids_Array", cids);
		activity.startActivity(intent);
	}

}
