package com.ko.android.common;

import android.view.ViewGroup;

public interface ChildViewProvider {
	/**
	 * Supplies the ViewGroup shown as the given page.
	 */
	ViewGroup getChildView(int page);
}
