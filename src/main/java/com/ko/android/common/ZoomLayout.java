/*
 * A FrameLayout that scales its descendants by the factor from getBaseScale. On the first attach
 * it multiplies every descendant TextView's text size once. On every layout pass it rewrites the
 * sizes, margins and padding of all descendants from stored originals, so repeated passes do not
 * compound. Both walks recurse into child groups but stop at a nested ZoomLayout, whose own
 * content is left to it. The nested layout's own size, margins and padding are still scaled by the
 * outer one.
 */
package com.ko.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ko.android.util.DisplayUtils;

import java.util.HashMap;

public class ZoomLayout extends FrameLayout {

	public int zoomFactor = 0;
	
	public boolean zoomEnabled = false;
	
	public ZoomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ZoomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public static float getBaseScale(Context context) {
		return DisplayUtils.getScaledScreenSize(context, 320);
	}
	
	public static void scaleTextSizes(ViewGroup group, float factor) {
		if(group != null) {
			for(int i = 0 , len = group.getChildCount() ; i < len ; i++) {
				View v = group.getChildAt(i);
				if(v instanceof TextView) {
					TextView tv = (TextView)v;
					// Text size is read and set in pixels so the factor applies to the real size;
					// calling this twice multiplies twice.
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, factor*tv.getTextSize());
				}

				//DISABLED FOR NESTED ZOOMLAYOUT
				if(v instanceof ViewGroup && !(v instanceof ZoomLayout)) {
					scaleTextSizes((ViewGroup)v, factor);
				}
			}
		}
	}
	
	/**
	 * Originals of each descendant's size, margins, padding and text size, keyed by view; null
	 * until the first attach.
	 */
	private HashMap viewStates = null;
	
	public static void scaleLayout(ViewGroup group, float factor, HashMap map) {
		if(group != null) {
			for(int i = 0 , len = group.getChildCount() ; i < len ; i++) {
				View v = group.getChildAt(i);

				ViewScaleState state = null;
				
				// With a null map nothing is remembered, so each call reads the view's current
				// values as its originals.
				if(map != null) {
					state = (ViewScaleState)map.get(v);
				}
				
				if(state == null) {
					ViewGroup.LayoutParams params = v.getLayoutParams();
					state = new ViewScaleState();
					
					state.height = params.height;
					state.width = params.width;
					
					if(params instanceof ViewGroup.MarginLayoutParams) {
						state.leftMargin = ((ViewGroup.MarginLayoutParams)params).leftMargin;
						state.topMargin = ((ViewGroup.MarginLayoutParams)params).topMargin;
						state.rightMargin = ((ViewGroup.MarginLayoutParams)params).rightMargin;
						state.bottomMargin = ((ViewGroup.MarginLayoutParams)params).bottomMargin;
					}
					
					state.paddingLeft = v.getPaddingLeft();
					state.paddingTop = v.getPaddingTop();
					state.paddingRight = v.getPaddingRight();
					state.paddingBottom = v.getPaddingBottom();
					
					if(v instanceof TextView) {
						TextView tv = (TextView)v;
						state.textSize = tv.getTextSize();
					}
					
					if(map != null) {
						map.put(v, state);
					}
				}

				//UPDATE LAYOUT PARAMS
				ViewGroup.LayoutParams params = v.getLayoutParams();
				// Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 stay as they
				// are; a stored width of 100 at factor 1.5 becomes 150 on every pass.
				if(state.height > 0) {
					params.height = (int)(state.height*factor);
				}
				if(state.width > 0) {
					params.width = (int)(state.width*factor);
				}
				if(params instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams)params).leftMargin = (int)(state.leftMargin*factor);
					((ViewGroup.MarginLayoutParams)params).topMargin = (int)(state.topMargin*factor);
					((ViewGroup.MarginLayoutParams)params).rightMargin = (int)(state.rightMargin*factor);
					((ViewGroup.MarginLayoutParams)params).bottomMargin = (int)(state.bottomMargin*factor);
				}
				// Reassigning the params makes the view pick up the new values and request a new
				// layout.
				v.setLayoutParams(params);
				
				//UPDATE PADDING
				v.setPadding(
						(int)(state.paddingLeft*factor),
						(int)(state.paddingTop*factor),
						(int)(state.paddingRight*factor),
						(int)(state.paddingBottom*factor));
				
				//DISABLED FOR NESTED ZOOMLAYOUT
				if(v instanceof ViewGroup && !(v instanceof ZoomLayout)) {
					scaleLayout((ViewGroup)v, factor, map);
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Only the first attach captures the originals and scales the text; a later attach keeps
		// both, so sizes do not compound.
		if(viewStates == null) {
			viewStates = new HashMap();
			
			//AUTOMATIC SCALING
			scaleTextSizes(this, getBaseScale(getContext()));
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Scaling runs before super.onLayout so children are positioned with the scaled params.
		scaleLayout(this, getBaseScale(getContext()), viewStates);
		super.onLayout(changed, left, top, right, bottom);
	}
}
