/*
 * Hands a bitmap change over to the view's handler. run only posts a BitmapApplier, which fits or
 * clears the image, applies the combined matrix and recomputes maxZoom on the handler's thread.
 */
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
		view.handler.post(new BitmapApplier(this));
	}

	private static class BitmapApplier implements Runnable {
		final ImageUpdater updater;

		BitmapApplier(ImageUpdater updater) {
			this.updater = updater;
		}

		@Override
		public void run() {
			if (updater.view.bitmap != null) {
				updater.view.fitBitmapToView(updater.view.bitmap,
						updater.view.baseMatrix);
				updater.view.setImageBitmap(updater.view.bitmap);
			} else {
				updater.view.baseMatrix.reset();
				updater.view.setImageBitmap(null);
			}

			// Drops any pan or zoom left from the previous image, so the new one starts at its
			// fitted size.
			updater.view.suppMatrix.reset();
			updater.view.setImageMatrix(updater.view.getImageViewMatrix());
			updater.view.maxZoom = updater.view.getMaxZoom();
		}
	}
}
