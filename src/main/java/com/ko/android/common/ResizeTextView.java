/*
 * Shrinks the text size in 0.05 px steps until the whole text fits on one line of the current
 * layout's width. setFrame runs the fit before each new frame unless setAutoResize(false) was
 * called.
 */
package com.ko.android.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ResizeTextView extends TextView {
	private boolean autoResize = true;

	public void setAutoResize(final boolean autoResize) {
		this.autoResize = autoResize;
	}

	public ResizeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public void fitTextToWidth() {
		if (getLayout() != null) {
			final Layout layout = getLayout();
			final Resources resources = getContext().getResources();
			// With COMPLEX_UNIT_PX, applyDimension returns its input, so this is simply the
			// paint's current pixel size.
			final float originalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, layout.getPaint()
					.getTextSize(), resources.getDisplayMetrics());
			final CharSequence text = getText();
			final float layoutWidth = layout.getWidth();
			// Measurement lags one step behind the size being set. Starting at 20 px, the width
			// measured at 19.95 fits on the pass where textSize is 19.90, and that smaller size is
			// applied. If no size above 0.1 fits, setTextSize is never reached.
			for (float textSize = originalTextSize; textSize > 0.1f; textSize -= 0.05f) {
				float desiredWidth = Layout.getDesiredWidth(text, layout.getPaint());
				if (desiredWidth > layoutWidth) {
					layout.getPaint().setTextSize(textSize);
				} else {
					if (originalTextSize != textSize) {
						setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					}
					return;
				}
			}
		}
	}

	@Override
	protected boolean setFrame(final int left, final int top, final int right, final int bottom) {
		// Fits against the existing layout, before the new frame is applied, unless turned off.
		if (autoResize) {
			fitTextToWidth();
		}
		return super.setFrame(left, top, right, bottom);
	}
}
