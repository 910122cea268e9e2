/*
 * Converts the screen width from pixels to dp by dividing by density, then divides by base; for
 * example, 1080 px at density 3 with base 320 gives 1.125.
 */
package com.ko.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
	/**
	 * The screen width in dp over base, so a 320 dp wide phone with base 320 gives 1.
	 */
	public static float getScaledScreenSize(Context context, int base) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels / metrics.density / base;
	}
}
