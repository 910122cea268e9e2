/*
 * Applies the same shrink-to-fit logic to a plain TextView. The text size drops by resizeValue per
 * step until the whole text measures no wider than the layout width, so it stays on one line. The
 * check reruns on each setFrame while autoResize is true. originalSize holds the pixel size each
 * pass starts from; it is filled lazily from the paint or set by either setTextSize overload.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TEFitOneLineTextView extends TextView {
	private float originalSize;
	private float resizeValue;
	private boolean autoResize;

	public TEFitOneLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		originalSize = 0.0F;
		resizeValue = 0.05F;
		autoResize = true;
	}

	public TEFitOneLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		originalSize = 0.0F;
		resizeValue = 0.05F;
		autoResize = true;
	}

	private void setOriginalSize(float size) {
		originalSize = size;
	}

	public void resizeText() {
		if (getLayout() != null) {
			Layout layout = getLayout();
			CharSequence text = getText();
			Resources r = getContext().getResources();
			int targetWidth = layout.getWidth();
			if (originalSize <= 0.0F)
				setOriginalSize(TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_PX, layout.getPaint().getTextSize(), r.getDisplayMetrics()));
			// Example: starting at 12 px with the default step of 0.05, a text that first fits at
			// 11.95 px ends at 11.90 px, because each width check measures the paint as set in the
			// step before.
			float lastTextSize = originalSize;
			layout.getPaint().setTextSize(lastTextSize);
			while (true) {
				if (!(lastTextSize > 0.1F)) {
					// no fitting size found, keep the original size
					lastTextSize = originalSize;
					layout.getPaint().setTextSize(lastTextSize);
					break;
				}
				if (Layout.getDesiredWidth(text, layout.getPaint()) <= (float) targetWidth)
					break;
				layout.getPaint().setTextSize(lastTextSize);
				lastTextSize -= resizeValue;
			}

			// Going through super with unit 0 (pixels) leaves originalSize alone, whereas this
			// class's own override would replace it with the shrunk size.
			if (originalSize != lastTextSize)
				super.setTextSize(0, lastTextSize);
		}
	}

	public float getResizeValue() {
		return resizeValue;
	}

	public void setAutoResize(boolean autoResize) {
		this.autoResize = autoResize;
	}

	/**
	 * With autoResize on, resizes against the current layout before the new frame is applied.
	 */
	protected boolean setFrame(int l, int t, int r, int b) {
		if (autoResize)
			resizeText();
		return super.setFrame(l, t, r, b);
	}

	public void setResizeValue(float resizeValue) {
		this.resizeValue = resizeValue;
	}

	/**
	 * Sizes are in sp, as in TextView's own overload. The pixel result becomes the next starting
	 * size.
	 */
	public void setTextSize(float size) {
		originalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		super.setTextSize(size);
	}

	public void setTextSize(int unit, float size) {
		originalSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
		super.setTextSize(unit, size);
	}
}
