/*
 * Shows one child view at a time. setCurPage swaps in the view the provider builds and posts
 * onSelect on the main looper. Every touch event goes through trackDrag, which asks the
 * GestureDetector whether a drag has begun and, when the finger lifts, calls scrollToNext or
 * scrollToPrevious. The provider and page count must be set before setCurPage or a swipe, because
 * setCurPage calls the provider with no null check. clear() drops the provider, the listener and
 * any pending onSelect.
 */
package com.ko.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Pager that shows one of pageCount pages at a time, each built on demand by the
 * ChildViewProvider. A horizontal swipe moves one page; with loop mode on, the first page follows
 * the last. The listener hears onSelect once the shown page has been built, posted to the UI
 * thread, and onReset when the user starts a drag.
 */
public class AutoPagingScrollView extends FrameLayout {

	/**
	 * Bound to the main looper, so onSelect runs on the UI thread after setCurPage returns,
	 * whichever thread called it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GestureDetector detector;
	private ChildViewProvider provider;
	private ScrollCallback listener;
	private int pageCount;
	private int curPage;
	private boolean loopMode;
	private boolean scrollingEnabled = true;
	/**
	 * True from the moment the detector accepts a drag until the finger lifts; every ACTION_DOWN
	 * resets it.
	 */
	private boolean dragging;
	/**
	 * X of the last ACTION_DOWN, compared with the X at ACTION_UP to pick the direction.
	 */
	private float downX;

	public AutoPagingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new HorizontalScrollDetector(this));
	}

	public void setAutoPagingScrollViewAdapter(ChildViewProvider provider) {
		this.provider = provider;
	}

	public void setAutoPagingScrollViewListener(ScrollCallback listener) {
		this.listener = listener;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setLoopMode(boolean loopMode) {
		this.loopMode = loopMode;
	}

	public void setEnableScrolling(boolean enabled) {
		scrollingEnabled = enabled;
	}

	/**
	 * Builds and shows the page, then posts its onSelect.
	 */
	public void setCurPage(final int page) {
		curPage = page;
		removeAllViews();
		addView(provider.getChildView(page));
		// Posting rather than calling puts the new child in place first; because clear() removes
		// this post, a page shown just before clear never fires onSelect.
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onSelect(page);
				}
			}
		});
	}

	/**
	 * Past the last page comes the first in loop mode; otherwise the last page stays.
	 */
	public void scrollToNext() {
		// With pageCount 3 and curPage 2, the test 3 < 3 fails, so outside loop mode nothing is
		// built and no onSelect follows.
		if (curPage + 1 < pageCount) {
			setCurPage(curPage + 1);
		} else if (loopMode) {
			setCurPage(0);
		}
	}

	private void scrollToPrevious() {
		if (curPage > 0) {
			setCurPage(curPage - 1);
		} else if (loopMode) {
			// In loop mode page 0 goes back to pageCount - 1, for example page 2 of 3.
			setCurPage(pageCount - 1);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a drag is claimed this returns true, so the rest of the gesture comes to the pager
		// instead of its child views.
		return trackDrag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackDrag(ev);
		// Returning scrollingEnabled keeps the event stream coming to this view only while
		// scrolling is on.
		return scrollingEnabled;
	}

	/**
	 * A drag is the pager's once HorizontalScrollDetector finds it more horizontal than vertical;
	 * when it ends, the page moves one step against the direction of the finger.
	 */
	private boolean trackDrag(MotionEvent ev) {
		if (!scrollingEnabled) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		}
		// onReset fires once per drag, on the first event the detector accepts.
		if (detector.onTouchEvent(ev) && !dragging) {
			dragging = true;
			if (listener != null) {
				listener.onReset();
			}
		}
		if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
			dragging = false;
			// A finger that ends left of where it went down moves to the next page; an equal or
			// rightward end moves back.
			if (ev.getX() < downX) {
				scrollToNext();
			} else {
				scrollToPrevious();
			}
			return true;
		}
		return dragging;
	}

	/**
	 * Drops the pages, the provider, the listener and any onSelect still pending.
	 */
	public void clear() {
		handler.removeCallbacksAndMessages(null);
		removeAllViews();
		provider = null;
		listener = null;
	}
}
