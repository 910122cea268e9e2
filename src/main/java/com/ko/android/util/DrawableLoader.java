/*
 * Looks up a drawable by resource name at run time: getIdentifier finds its id among the drawables
 * of the app's own package, then getDrawable loads it.
 */
package com.ko.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DrawableLoader {
	/**
	 * The drawable resource of the given name in the app's package.
	 */
	public static Drawable loadDrawable(Context context, String name) {
		Resources resources = context.getResources();
		return resources.getDrawable(resources.getIdentifier(name, "drawable", context.getPackageName()));
	}
}
