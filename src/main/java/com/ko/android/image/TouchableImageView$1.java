package com.ko.android.image;

import android.view.MotionEvent;
import android.view.View;

class TouchableImageView$1 implements View.OnTouchListener {
	final TouchableImageView owner;

	TouchableImageView$1(TouchableImageView view) {
		this.owner = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN and MOVE set pressed, while UP and CANCEL clear it. Every action redraws.
		switch (event.getAction()) {
		default:
			owner.invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			owner.pressed = true;
			owner.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			owner.pressed = false;
			owner.invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			owner.pressed = false;
			owner.invalidate();
			break;
		}

		// Returning false lets the view's own onTouchEvent still handle the event.
		return false;
	}
}
