/*
 * A Gallery that can ignore fling gestures and that reports each scroll to an optional Callback
 * before the gallery moves.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class TEGalleryView extends Gallery {

	private boolean onePageFling = false;
	private Callback listener;

	public TEGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TEGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// With onePageFling set, returning false leaves the fling unhandled, so only drag
		// scrolling moves the items.
		return onePageFling ? false : super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The listener runs on every scroll event, not once per gesture.
		if (listener != null)
			listener.execute();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public void setOnePageFling(boolean isOnePageFling) {
		onePageFling = isOnePageFling;
	}

	public void setTEGalleryViewListener(Callback listener) {
		this.listener = listener;
	}
}
