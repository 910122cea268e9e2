package com.ko.android.image;

/**
 * Posts an update of the view's bitmap and matrices to the view's handler
 */
class ImageUpdater implements Runnable {
	final TouchImageView view;
	
	ImageUpdater(TouchImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// May run on a worker thread, so it only posts the real work.
		view.handler.post(new ImageUpdater$1(this));
	}
}
