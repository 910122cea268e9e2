/*
 * Creates and owns the two database helpers ConversationDao uses: one for the conversation content
 * and a UserDataHelper for per-user progress. The user helper keeps a reference back to this
 * manager and builds its file path from contentDbHelper.
 */
package com.ko.mst.conversation.history;

import android.content.Context;

import com.ko.mst.conversation.history.db.ConversationDbHelper;

public class DatabaseManager {

	ConversationDbHelper contentDbHelper=null;
	private Context context;
	private UserDataHelper userDataHelper;
	public DatabaseManager(Context context) {
		this.context = context;
		// Created first, because UserDataHelper reads manager.contentDbHelper when it builds its
		// path.
		contentDbHelper = new ConversationDbHelper(this.context);
		userDataHelper=new UserDataHelper(DatabaseManager.this, context);

	}
	
	public ConversationDbHelper getContentDbHelper() {
		return this.contentDbHelper;
	}

	public UserDataHelper getUserDataHelper() {
		return this.userDataHelper;
	}

}
