/*
 * Gesture listener that claims a scroll only when horizontal movement dominates: a step of 12 px
 * across and 5 down returns true.
 */
package com.ko.android.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {

	final AutoPagingScrollView scrollView;

	HorizontalScrollDetector(AutoPagingScrollView view) {
		scrollView = view;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return (Math.abs(distanceX) > Math.abs(distanceY));
	}

}
