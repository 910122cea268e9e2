/*
 * A Button styled from the btn_item resources that sets its own RelativeLayout params to fit its
 * text. setTextSize measures a sample line and keeps its height in lineHeight. refreshLayoutSize
 * then combines the current text's measured width with that stored height, so the text size should
 * be set before the size is refreshed.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ko.mst.conversation.cn.R;

public class AutoSizeButton extends Button {
	private float density;
	private int lineHeight = 0;

	public AutoSizeButton(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		// Padding is 5 dp turned into pixels, so 10 px on each side at density 2.
		int spacing = (int)(5 * density);
		setPadding(spacing, spacing, spacing, spacing);
		setBackgroundResource(R.xml.btn_item_bg);
		setTextColor(getResources().getColorStateList(R.xml.btn_item_txt));
	}
	private void measureText(CharSequence txt, int []retval) {
		Paint textPaint = new Paint();
		Rect bounds = new Rect();
		float fontSize = getTextSize();
		float trueSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX,
				fontSize,
				getResources().getDisplayMetrics());
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(trueSize);
		textPaint.getTextBounds((String)txt, 0, txt.length(), bounds);
		// Each size is the text bounds plus the view's padding plus another 10 dp. At density 2
		// with 10 px padding, text 100 px wide gives 100 + 10 + 10 + 20 = 140.
		retval[0] = bounds.width() + getPaddingLeft() + getPaddingRight() + (int)(10 * density);
		retval[1] = bounds.height() + getPaddingTop() + getPaddingBottom() + (int)(10 * density);
	}
	/**
	 * Re-calculates the size from the current text and sets the layout params.
	 */
	public void refreshLayoutSize() {
		// With empty text or no text size yet, the current layout params are left as they are.
		if(getText().length() <= 0 || getTextSize() <= 0){
			return;
		}

		int []size = new int[2];
		measureText(getText(), size);
		int width = size[0];
        // The height comes from lineHeight, not from the current text, and is at least 40 dp; the
        // width is at least 50 dp, which is 100 px at density 2.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                Math.max(width, (int)(50 * density)),
                                Math.max(lineHeight, (int)(40 * density)));
	    setLayoutParams(layoutParams);
	}
	@Override
	public void setTextSize(float textSize) {
		super.setTextSize(textSize);
		int []size = new int[2];
		// measure a sample line to get the line height
		measureText("I just want to get the max heigt of line", size);
		// lineHeight stays 0 until this runs, and refreshLayoutSize then falls back to the 40 dp
		// minimum height.
		lineHeight = size[1];
	}
	
}
