package com.ko.android.image;

/**
 * Listener that can be set on a TouchImageView.
 */
public interface TouchImageListener {
}
