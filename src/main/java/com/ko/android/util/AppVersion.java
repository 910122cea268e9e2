/*
 * Reads the app's versionName from the PackageManager entry for its own package and turns the
 * checked lookup failure into an unchecked IllegalStateException.
 */
package com.ko.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {
	/**
	 * The manifest's versionName.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
			throw new IllegalStateException(e);
		}
	}
}
