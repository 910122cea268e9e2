/*
 * Walks a view tree depth first, detaching the callback of each background drawable and then
 * emptying every group that is not an AdapterView; the children of an AdapterView are never
 * visited.
 */
package com.ko.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ViewUtils {
	/**
	 * Frees what a finished screen's views hold: each background drops its callback, and every
	 * group except an AdapterView, which cannot remove views, is emptied after its children.
	 */
	public static void recycle(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycle(group.getChildAt(i));
			}
			// Removal comes after the loop because removing first would make getChildCount 0 and
			// skip every child.
			group.removeAllViews();
		}
	}
}
