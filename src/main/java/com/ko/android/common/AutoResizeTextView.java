package com.ko.android.common;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks the text until its laid-out height fits the view. It starts from the default size,
 * capped by maxTextSize, and steps down 2px at a time until it fits or reaches minTextSize. At the
 * minimum size it can trim the text and append "...".
 */
public class AutoResizeTextView extends TextView {

	// The maximum text size (in pixels) that makes sense for the view.
	private float maxTextSize = 0;

	// The minimum text size (in pixels) that makes sense for the view.
	private float minTextSize = 20;

	/**
	 * Starting size for every resize, in pixels. Captured from TextView at construction and
	 * refreshed by the setTextSize overrides.
	 */
	private float defaultTextSize = getTextSize();

	/**
	 * Shared by all instances and used only as a target for drawing measurement layouts.
	 */
	private static final Canvas measureCanvas = new Canvas();

	/**
	 * Set by size or text changes and consumed by the next onDraw.
	 */
	private boolean pendingResize = false;

	private TextScaleListener resizeListener;

	// The value by which we are multiplying the line spacing between text
	// lines.
	private float lineSpacingMultiplier = 1.0f;

	// The value by which we are adding to the line spacing between text lines.
	private float lineSpacingExtra = 0.0f;

	private boolean addEllipsis = true;

	// auto resize 사용여부
	private boolean autoSize = true;

	/**
	 * Run once by onLayout when the view has a positive width, then cleared.
	 */
	private Runnable pendingLayoutAction = null;

	/**
	 * Override the set line spacing to update our internal reference values.
	 */
	@Override
	public void setLineSpacing(float add, final float mult) {
		super.setLineSpacing(add, mult);
		this.lineSpacingMultiplier = mult;
		this.lineSpacingExtra = add;
	}

	public AutoResizeTextView(final Context context) {
		this(context, null);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * When the text view is re-laid out, we want to make sure that we recompute
	 * its optimal size.
	 */
	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		if (this.autoSize) {
			if (w != oldw || h != oldh) {
				this.pendingResize = true;
			}
		}
	}

	/**
	 * Resize the text size with specified width and height
	 */
	public void resizeText(final int width, final int height) {
		final CharSequence text = getText();
		// 사이즈 조절이 필요 없는 경우는 pass
		if ((text == null) || (text.length() == 0) || (height <= 0) || (width <= 0)) {
			return;
		}

		final TextPaint textPaint = getPaint();
		// Store the initial text size.
		final float originalTextSize = textPaint.getTextSize();

		float testTextSize = 0;
		// A maxTextSize of 0 or less means no cap. For example, default 40 with max 30 starts at
		// 30.
		testTextSize = this.maxTextSize > 0 ? Math.min(defaultTextSize, this.maxTextSize) : defaultTextSize;
		int textHeight = measureHeight(text, textPaint, width, testTextSize);

		// We step the text down in 2 point increments, starting from the
		// test text size.
		while ((textHeight > height) && (testTextSize > this.minTextSize)) {
			// Clamped so the last step lands exactly on minTextSize, which the ellipsis check
			// compares with ==. For example, 25 with min 20 goes 23, 21, 20.
			testTextSize = Math.max(testTextSize - 2, this.minTextSize);
			textHeight = measureHeight(text, textPaint, width, testTextSize);
		}
		if (this.addEllipsis) {
			// after iteration we trim text if the minTextSize
			// is reached and the text still does not fit.
			if ((testTextSize == this.minTextSize) && (textHeight > height)) {
				final StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
						this.lineSpacingMultiplier, this.lineSpacingExtra, false);
				layout.draw(measureCanvas);
				// The line containing the bottom edge may be cut off, so the line before it is the
				// last one shown, but never less than the first line.
				final int lastLineNumber = Math.max(layout.getLineForVertical(height) - 1, 0);
				final int lastLineStart = layout.getLineStart(lastLineNumber);
				int lastLineEnd = layout.getLineEnd(lastLineNumber);
				float lastLineWidth = layout.getLineWidth(lastLineNumber);
				final float ellipsisWidth = textPaint.measureText("...");
				// Drops characters from the end until the last line plus "..." fits the width.
				while (width < (lastLineWidth + ellipsisWidth)) {
					--lastLineEnd;
					lastLineWidth = textPaint.measureText(text.subSequence(lastLineStart, lastLineEnd + 1).toString());
				}
				setText(text.subSequence(0, lastLineEnd) + "...");
			}
		}
		// Applied after setText because, under autoSize, a text change resets the size through
		// onTextChanged.
		textPaint.setTextSize(testTextSize);

		if (this.autoSize) {
			setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
		}

		// Notify the listener if registered.
		if (this.resizeListener != null) {
			this.resizeListener.onTextScaled(this, originalTextSize, testTextSize);
		}
		// Keeps onDraw from resizing again until the next size or text change.
		this.pendingResize = false;
	}

	/**
	 * Resizes the text now if the view has a size, otherwise once it is laid out.
	 * Does nothing while auto sizing is on.
	 */
	public void scheduleResize() {
		if (this.autoSize) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		if ((width > 0) && (height > 0)) {
			resizeToContentBox();
		} else {
			// Only one deferred action is kept, however often this is called before layout.
			if (this.pendingLayoutAction == null) {
				this.pendingLayoutAction = new AutoResizeRunnable(this);
			}
		}
	}

	/**
	 * Resize the text to fit the view's size without its padding
	 */
	public void resizeToContentBox() {
		// Fits the text inside the padding, where TextView lays it out.
		int height = getHeight() - getPaddingBottom() - getPaddingTop();
		resizeText(getWidth() - getPaddingLeft() - getPaddingRight(), height);
	}

	/**
	 * Measures the height of the text laid out with the given width and text size
	 */
	private int measureHeight(final CharSequence text, final TextPaint textPaint, final int width,
			final float textSize) {
		// Leaves the paint at textSize; resizeText sets the final size afterwards.
		textPaint.setTextSize(textSize);
		final StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
				this.lineSpacingMultiplier, this.lineSpacingExtra, false);
		layout.draw(measureCanvas);
		return layout.getHeight();
	}

	/**
	 * Resets the text size to the original size
	 */
	public void resetTextSize() {
		// maxTextSize is left as set, so later resizes still start no higher than the cap.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
	}

	/**
	 * Override the set text size to update our internal reference values.
	 */
	@Override
	public void setTextSize(final float size) {
		super.setTextSize(size);
		// getTextSize reports pixels, so the default is stored in pixels whatever unit was given.
		this.defaultTextSize = getTextSize();
	}

	@Override
	public void setTextSize(final int unit, final float size) {
		super.setTextSize(unit, size);
		this.defaultTextSize = getTextSize();
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int t, final int right, final int bottom) {
		super.onLayout(changed, left, t, right, bottom);
		// Cleared before running, so the action runs once and may schedule a new one.
		if ((right - left) > 0 && this.pendingLayoutAction != null) {
			Runnable action = this.pendingLayoutAction;
			this.pendingLayoutAction = null;
			action.run();
		}
	}

	/**
	 * Resizes a pending text before drawing; without auto sizing the text is drawn with a static layout.
	 */
	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		if (this.autoSize) {
			if (this.pendingResize) {
				// Measured against the view size without its padding.
				resizeToContentBox();
			}
			super.onDraw(canvas);
		} else {
			// Without auto sizing, super.onDraw is skipped and the text is drawn directly, with
			// horizontal padding removed from the width.
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			final StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
					this.lineSpacingMultiplier, this.lineSpacingExtra, false);
			layout.draw(canvas);
		}
	}

	/**
	 * Sets the listener for callbacks when the text is resized.
	 * 
	 * @param listener
	 *            The listener to add to this view.
	 */
	public void setOnResizeListener(final TextScaleListener listener) {
		this.resizeListener = listener;
	}

	/**
	 * Set the max text size
	 */
	public void setMaxTextSize(final float maxTextSize) {
		this.maxTextSize = maxTextSize;
		requestLayout();
		invalidate();
	}

	/**
	 * Returns the maximum size (in pixels) of the text size in this view.
	 */
	public float getMaxTextSize() {
		return this.maxTextSize;
	}

	/**
	 * Returns the minimum size (in pixels) of the text size in this view.
	 */
	public float getMinTextSize() {
		return this.minTextSize;
	}

	/**
	 * Set the lower text size limit and invalidate the view. The min text size, in pixels
	 */
	public void setMinTextSize(final float minTextSize) {
		this.minTextSize = minTextSize;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before,
			final int after) {
		if (this.autoSize) {
			this.pendingResize = true;
			// Restores the default size so the next draw fits the new text starting from the
			// default.
			resetTextSize();
		}
	}

	public boolean getAddEllipsis() {
		return this.addEllipsis;
	}

	public void setAddEllipsis(final boolean addEllipsis) {
		this.addEllipsis = addEllipsis;
	}

	public void setAutoSize(final boolean autoSize) {
		this.autoSize = autoSize;
	}
}
