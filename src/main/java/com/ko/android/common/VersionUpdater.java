/*
 * Compares the app's current version name with the one saved in private preferences. When they
 * differ, it deletes two database files and, for a low enough saved version, marks two badges as
 * shown. The current version is then always saved. setContext must be called before
 * checkVersionUpdate, and BadgeStore needs its own context for the badge step.
 */
package com.ko.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ko.android.util.AppVersion;
import com.ko.mst.conversation.history.db.ConversationDbHelper;
import com.ko.mst.conversation.media.BBDatabaseHelper;

import java.io.File;

/**
 * Singleton class to initiate migration after version update
 */
public class VersionUpdater {
	
	private static VersionUpdater instance = new VersionUpdater();
	
	public static VersionUpdater getInstance() {
		return instance;
	}
	
	private static String prefName ="Pref_Version_Name";
	private static String keyVersion = "Key_Version_Number";
	
	private Context context;
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	private void deleteFile(String rootFolder, String fileName) {
		File file = new File(rootFolder, fileName);
		// A missing file is skipped; the result of delete is not checked.
		if(file.exists()) {
			file.delete();
		}
	}
	
	private void clearOldCaches() {
		{
			//ConversationDbHelper
			
			ConversationDbHelper helper = new ConversationDbHelper(context);
			deleteFile(helper.getDatabasePath(), ConversationDbHelper.getDatabaseFileName());
		}
		
		{
			//BBDatabaseHelper
			
			BBDatabaseHelper helper = new BBDatabaseHelper(context);
			deleteFile(helper.getDatabasePath(), BBDatabaseHelper.getDbName());
		}
	}
	
	public void checkVersionUpdate() {

		SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

		String realVersion = AppVersion.getVersionName(context);
		
		// With nothing saved, the default is the current version, so a first install skips the
		// migration branch.
		String lastVersion = prefs.getString(keyVersion, realVersion);
		
		if(!lastVersion.equals(realVersion)) {
			
			Log.i("VersionUpdate", "VersionUpdate from "+lastVersion+"  to "+realVersion);
			
			//Version updated, perform Migration
			
			clearOldCaches();
			
			// This is a plain string comparison: a saved "0.9.5" sorts below "1.0.0".
			if(lastVersion.compareTo("1.0.0") < 0) {
				//Upgrading from a version before 1.0.0, mark these Badges as shown
				BadgeStore.getInstance().markBadgeShown(BadgeStore.mainSetKey);
				BadgeStore.getInstance().markBadgeShown(BadgeStore.moreAppKey);
			}
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(keyVersion, realVersion);
		editor.commit();
	}
}
