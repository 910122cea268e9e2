/*
 * Callback with a reset hook and a hook taking a page number.
 */
package com.ko.android.common;

public interface ScrollCallback {
	void onReset();
	void onSelect(int page);
}
