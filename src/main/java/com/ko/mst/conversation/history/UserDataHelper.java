/*
 * Opens the per-user progress database at schema version 1, named "User_" plus the content
 * database file name. onCreate builds tblVersion with the row (1, 1) and the ConversationUser
 * table that ConversationDao reads and writes. onUpgrade only logs, so a version bump leaves
 * existing tables untouched.
 */
package com.ko.mst.conversation.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ko.mst.conversation.history.db.ConversationDbHelper;

import java.util.ArrayList;

public class UserDataHelper extends SQLiteOpenHelper {
	final DatabaseManager manager;

	private Context context;

	public UserDataHelper(DatabaseManager manager, Context context) {
		super(context, "User_" + ConversationDbHelper.getDatabaseFileName(), null, 1);
		this.manager = manager;
		this.context = context;
	}

	/**
	 * Appends the file name directly to the content helper's path, so that path must end with a
	 * separator. ConversationDao attaches the file at this path, so it has to name the same file
	 * this helper opens.
	 */
	public String getUserDatabasePath() {
		return manager.contentDbHelper.getDatabasePath() + "User_" + ConversationDbHelper.getDatabaseFileName();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Prepare all the SQL
		ArrayList<String> preparedSQL = new ArrayList<String>();
		preparedSQL.add("CREATE TABLE tblVersion(major INTEGER, minor INTEGER)");
		preparedSQL.add(String.format("INSERT INTO tblVersion VALUES(%d,%d)", 1, 1));
		preparedSQL.add("CREATE TABLE ConversationUser (id INTEGER, favoriteLevel INTEGER, learnTimes INTEGER, correctedTimes INTEGER, wrangTimes INTEGER, lastResultType)");

		// loop and exec
		for (int i = 0; i < preparedSQL.size(); i++) {
			db.execSQL(preparedSQL.get(i));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d("UserDataHelper","Upgrade..Database...oldVersion:"+ oldVersion+"  newVersion:"	+ newVersion);

	}
}
