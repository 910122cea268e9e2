/*
 * Process-wide holder of a Context, used to compute the screen aspect ratio as height over width
 * in pixels; setContext must be called first.
 */
package com.ko.android.common;

import android.content.Context;

/**
 * A Singleton class to hold current screen information
 */
public class ScreenInfo {

	private static ScreenInfo instance = new ScreenInfo();
	
	public static ScreenInfo getInstance() {
		return instance;
	}
	
	private Context context;
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return this.context;
	}
	
	public float getAspectRatio() {
		return (float)getContext().getResources().getDisplayMetrics().heightPixels/(float)getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public float getScaledAspectRatio() {
		// Height 480 and width 320 give 1.5, scaled to 1.0; 1920 by 1080 gives about 1.19.
		return getAspectRatio()/1.5f;
	}
}
