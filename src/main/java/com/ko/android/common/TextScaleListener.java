/*
 * Callback receiving a TextView with its original and scaled text sizes.
 */
package com.ko.android.common;

import android.widget.TextView;

public interface TextScaleListener {
	void onTextScaled(TextView tv, float originalSize, float scaledSize);
}
