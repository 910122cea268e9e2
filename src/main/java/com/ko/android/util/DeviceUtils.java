/*
 * Classifies the device by the screen-size bits of its current configuration; isPhone is the exact
 * negation of isTablet, so small, normal and undefined sizes all count as phones.
 */
package com.ko.android.util;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {
	/**
	 * True on a phone, false on a tablet.
	 */
	public static boolean isPhone(Context context) {
		return !isTablet(context);
	}

	/**
	 * A large or extra large screen counts as a tablet.
	 */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
