/*
 * Keeps one shared instance that starts, on the given activity, a store view intent that
 * IntentUtils builds from the activity's own package name.
 */
package com.ko.android.common;

import android.app.Activity;

import com.ko.mst.conversation.util.IntentUtils;

/**
 * A Singleton class that opens this app's page in the store, where the user can review it.
 */
public class ReviewLauncher {
	private static ReviewLauncher instance = new ReviewLauncher();

	public static ReviewLauncher getInstance() {
		return instance;
	}

	public void openReviewPage(Activity activity) {
		activity.startActivity(IntentUtils.createIntent(activity.getPackageName()));
	}
}
