package com.ko.android.common;

import android.view.ViewGroup;

public interface ChildViewProvider {
	/**
	 * Supplies a ViewGroup for the given number of children.
	 */
	ViewGroup getChildView(int childCount);
}
