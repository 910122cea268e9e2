/*
 * Keeps the resizing behaviour of AutoResizeTextView but skips drawing entirely while shown in a
 * layout editor, where isInEditMode() returns true.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ko.android.common.AutoResizeTextView;

public class TEFitTextView extends AutoResizeTextView {

	public TEFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TEFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TEFitTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isInEditMode())
			super.onDraw(canvas);
	}
}
