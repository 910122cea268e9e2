package com.ko.mst.conversation.root.setting;

import android.view.MotionEvent;
import android.view.View;

class SettingActivity$5 implements android.view.View.OnTouchListener {
	SettingActivity$5(SettingActivity param) { this.activity = param; }

	final SettingActivity activity;

	/**
	 * Returning false leaves the touch unconsumed, so the spinner still opens.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
