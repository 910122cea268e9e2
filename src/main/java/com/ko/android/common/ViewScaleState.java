/*
 * Plain package-private holder of a view's sizes before scaling, so only classes in this package
 * can fill or read it.
 */
package com.ko.android.common;

/**
 * A view's original size, margins, padding and text size, recorded by ZoomLayout before scaling.
 */
class ViewScaleState {
	int width;
	int height;
	int leftMargin;
	int topMargin;
	int rightMargin;
	int bottomMargin;
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;
	float textSize;
}
