package com.ko.mst.conversation.res;

import com.ko.mst.conversation.cn.R;

/**
 * Attribute arrays for obtainStyledAttributes, read by index. Each array is sorted by attribute id,
 * which attrs.xml guarantees by declaring the attributes in this order.
 */
public final class StyleAttrs {
	public static final int[] DigitImageView = { R.attr.number, R.attr.digitDrawable,
			R.attr.digitCount, R.attr.alignRight };
	public static final int[] FixedLayout = { R.attr.designWidth, R.attr.designHeight };
	public static final int[] FixedLayout_Layout = { R.attr.positionX, R.attr.positionY };
	public static final int[] ScalingLayout = { R.attr.aspectWidth, R.attr.aspectHeight };
}
