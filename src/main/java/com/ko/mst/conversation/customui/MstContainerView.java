/*
 * Lays out child views in left-to-right rows and wraps to a new row when the next item would pass
 * the container's width. It does this by writing each child's left and top margins rather than by
 * measuring. addItemView places one new item after the current last child. relayoutItems
 * recomputes every position and runs after removeItemView, so later items close the gap. Children
 * must carry MarginLayoutParams with fixed pixel width and height, because those fields are added
 * straight into the positions.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MstContainerView extends RelativeLayout {

	public MstContainerView(Context context) {
		super(context);
	}

	public MstContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MstContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Items sit 3 px apart. In a 300 px wide container with 100 px items, the lefts are 0, 103 and
	 * 206, and the fourth item (309 + 100 > 300) goes to left 0 one row lower.
	 */
	public void relayoutItems() {
		int leftMargin = 0;
		int topMargin = 0;
		View prevChild = null;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (i == 0) {
				leftMargin = 0;
				topMargin = 0;
			} else {
				leftMargin = prevChild.getLayoutParams().width + 3
						+ ((MarginLayoutParams) prevChild.getLayoutParams()).leftMargin;
				topMargin = ((MarginLayoutParams) prevChild.getLayoutParams()).topMargin;
			}
			View child = this.getChildAt(i);
			// wrap to the next row when the item does not fit
			if (leftMargin + child.getLayoutParams().width > this.getWidth()) {
				leftMargin = 0;
				// The row step is the wrapping item's own height plus 2. getWidth() is the
				// laid-out width, so wrapping depends on layout having run.
				topMargin += child.getLayoutParams().height + 2;
			}
			prevChild = child;
			MarginLayoutParams viewLayoutParam = (MarginLayoutParams) prevChild.getLayoutParams();
			viewLayoutParam.leftMargin = leftMargin;
			viewLayoutParam.topMargin = topMargin;
			prevChild.setLayoutParams(viewLayoutParam);
		}
	}

	public void addItemView(View itemView) {
		if (this.getChildCount() == 0) {
			MarginLayoutParams viewLayoutParam = (MarginLayoutParams) itemView.getLayoutParams();
			viewLayoutParam.leftMargin = 0;
			viewLayoutParam.topMargin = 0;
			itemView.setLayoutParams(viewLayoutParam);
			super.addView(itemView);
		} else {
			View prevChild = this.getChildAt(this.getChildCount() - 1);
			int leftMargin = prevChild.getLayoutParams().width + 3
					+ ((MarginLayoutParams) prevChild.getLayoutParams()).leftMargin;
			int topMargin = ((MarginLayoutParams) prevChild.getLayoutParams()).topMargin;
			if (leftMargin + itemView.getLayoutParams().width > this.getWidth()) {
				leftMargin = 0;
				topMargin += itemView.getLayoutParams().height + 2;
			}
			MarginLayoutParams viewLayoutParam = (MarginLayoutParams) itemView.getLayoutParams();
			viewLayoutParam.leftMargin = leftMargin;
			viewLayoutParam.topMargin = topMargin;
			itemView.setLayoutParams(viewLayoutParam);
			super.addView(itemView);
		}
	}

	public void setChildrenEnabled(boolean enabled) {
		// Only Button children change state, subclasses included through instanceof; other views
		// are left as they are.
		for (int i = 0; i < this.getChildCount(); i++) {
			View view = this.getChildAt(i);
			if (view instanceof Button) {
				((Button) view).setEnabled(enabled);
			}
		}
	}

	/**
	 * Only this single-argument overload is blocked; addItemView reaches the parent's version
	 * through super, which skips this throw.
	 */
	@Override
	public void addView(View child) {
		throw new RuntimeException("MstContainerView Exception>>> Use [addItemView:] instead of [addSubView:]");
	}

	public void clearItems() {
		removeAllViews();
	}

	public void removeItemView(View view) {
		removeView(view);
		relayoutItems();
	}
}
