/*
 * Runnable that calls resizeToContentBox on its AutoResizeTextView each time it runs.
 */
package com.ko.android.common;

class AutoResizeRunnable implements Runnable {

	final AutoResizeTextView view;
	
	AutoResizeRunnable(AutoResizeTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.resizeToContentBox();
	}
}
