package com.ko.mst.conversation.history;

import android.content.Context;

import com.ko.mst.conversation.history.db.ConversationDbHelper;

/**
 * Owns the content database helper and the user-progress helper; each init call builds a new one.
 */
public class DatabaseManager {

	ConversationDbHelper user=null;
	private Context context;
	private UserDataHelper userDataHelper;
	public DatabaseManager(Context _context) {
		this.context = _context;
		// Created first, because UserDataHelper reads manager.user when it builds its path.
		user = new ConversationDbHelper(this.context);
		userDataHelper=new UserDataHelper(DatabaseManager.this, context);

	}
	
	public ConversationDbHelper getUser() {
		return this.user;
	}

	public UserDataHelper getUserDataHelper() {
		return this.userDataHelper;
	}

}
