/*
 * Process-wide helper that records a badge id as shown by storing true under that id in a private
 * preferences file. setContext must be called before markBadgeShown, or the preferences lookup has
 * no context; commit writes the change synchronously before returning.
 */
package com.ko.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A Singleton class to mark badges as shown in shared preferences
 */
public class BadgeStore {
	public static String mainSetKey = "Badge_Main_Set";
	public static String moreAppKey = "Badge_Set_MoreApp";
	
	private static String prefsName = "Pref_Badge_Info";
	
	static BadgeStore instance = new BadgeStore();
	
	public static BadgeStore getInstance() {
		return instance;
	}
	
	private Context context;
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void markBadgeShown(String id) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(id, true);
		editor.commit();
	}
}
