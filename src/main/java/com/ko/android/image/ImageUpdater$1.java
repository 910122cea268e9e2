package com.ko.android.image;

class ImageUpdater$1 implements Runnable {
	final ImageUpdater updater;

	ImageUpdater$1(ImageUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		if (updater.view.bitmap != null) {
			// The base is fitted before the bitmap is set. The supp reset below makes a new image
			// start unzoomed, and maxZoom is computed last from the new bitmap.
			updater.view.fitBitmapToView(updater.view.bitmap,
					updater.view.baseMatrix);
			updater.view.setImageBitmap(updater.view.bitmap);
		} else {
			updater.view.baseMatrix.reset();
			updater.view.setImageBitmap(null);
		}

		updater.view.suppMatrix.reset();
		updater.view.setImageMatrix(updater.view.getImageViewMatrix());
		updater.view.maxZoom = updater.view.getMaxZoom();
	}
}
