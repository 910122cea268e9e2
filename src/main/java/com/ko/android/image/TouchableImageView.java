/*
 * Image view that darkens the drawn image area while it is pressed. Its listener sets pressed on
 * down and move, clears it on up and cancel, and invalidates each time. draw then fills the mapped
 * bitmap bounds with translucent black. Both onSizeChanged and draw read the bounds stored by
 * setImageBitmap, so a bitmap must be set first.
 */
package com.ko.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TouchableImageView extends ImageView {

	private RectF viewRect, imageRect;
	private Paint overlayPaint = new Paint();
	boolean pressed;
	private View.OnTouchListener touchListener = new PressedStateListener(this);

	public TouchableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchListener(context);
	}

	public TouchableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchListener(context);
	}

	private void initTouchListener(final Context context) {
		this.setOnTouchListener(touchListener);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if (pressed) {
			Matrix scaledMatrix = this.getImageMatrix();
			// mapRect writes the on-screen image bounds into viewRect, replacing the full-view
			// rectangle from onSizeChanged, so the overlay covers only the image.
			scaledMatrix.mapRect(viewRect, imageRect);
			canvas.drawRect(viewRect, overlayPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setMaxWidth(w);
		setMaxHeight(h);

		viewRect = new RectF(0, 0, w, h);
		// Alpha 120 of 255 gives a roughly half-transparent black.
		overlayPaint.setARGB(120, 0, 0, 0);

		float imageRatio = imageRect.width() / imageRect.height();
		float viewRatio = (float) w / (float) h;
		// Example: a 400x200 bitmap has ratio 2. In a 300x300 view, with ratio 1, it is the wider
		// of the two, so it is fitted to the top-left. Otherwise it is centered.
		if (imageRatio > viewRatio)
			setScaleType(ImageView.ScaleType.FIT_START);
		else
			setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	private static class PressedStateListener implements View.OnTouchListener {
		final TouchableImageView owner;

		PressedStateListener(TouchableImageView view) {
			this.owner = view;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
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

			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	}
}
