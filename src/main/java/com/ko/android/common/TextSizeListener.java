/*
 * Callback receiving a TextView with its old and new text sizes.
 */
package com.ko.android.common;

import android.widget.TextView;

public interface TextSizeListener {
	void onTextResized(TextView textView, float oldSize, float newSize);
}
