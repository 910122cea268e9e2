/*
 * Draws a progress bar from two drawable bitmaps. A track runs across the top half of the view,
 * narrowed to leave room for the total label, and a fill covers current / total of the track's
 * width. The current value is written below the fill's right end, and the total to the right of
 * the track unless current equals total. setProgress only stores the values, so the bar changes on
 * the next draw.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ko.mst.conversation.cn.R;

public class TEProgressView extends View {
	private int current;
	private int total;

	public TEProgressView(Context context) {
		super(context);
	}

	public TEProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int current, int total) {
		this.total = total;
		this.current = current;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float width = getWidth();
		float height = getHeight();
		Paint paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.FILL);
		paint.setAntiAlias(true);
		TextPaint textPaint = new TextPaint(paint);
		textPaint.setTextSize(20F);
		textPaint.setTextAlign(android.graphics.Paint.Align.LEFT);
		String totalTxt = String.valueOf(total);
		float totalTxtLen = textPaint.measureText(totalTxt);
		RectF allRect = new RectF(0.0F, 0.0F, width - totalTxtLen - 5F, height / 2.0F);
		RectF curRect = new RectF(allRect.left, allRect.top, allRect.width()
				* ((float) current / (float) total), allRect.bottom);
		PointF allPoint = new PointF(allRect.right + 2.0F, 15F + allRect.bottom / 4.0F);
		PointF curPoint = new PointF(curRect.right, 20F + curRect.bottom);
		Bitmap allBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.progress_all_bg);
		Bitmap curBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.progress_cur_bg);
		float allBitmapWidth = allBitmap.getWidth();
		float allBitmapHeight = allBitmap.getHeight();
		// The source rectangles map the destination size back into bitmap pixels, so the fill
		// shows the left part of its bitmap rather than a squeezed copy. Example: a 200 px track,
		// 100 px bitmaps and a progress of 30 of 60 give a 100 px fill drawn from the left 50
		// bitmap pixels.
		float xRatio = allBitmapWidth / allRect.width();
		float yRatio = allBitmapHeight / allRect.height();
		Rect allTempRect = new Rect(0, 0, (int) (allRect.width() * xRatio),
				(int) (allRect.height() * yRatio));
		Rect curTempRect = new Rect(0, 0, (int) (curRect.width() * xRatio),
				(int) (curRect.height() * yRatio));
		canvas.drawBitmap(allBitmap, allTempRect, allRect, paint);
		canvas.drawBitmap(curBitmap, curTempRect, curRect, paint);
		allBitmap.recycle();
		curBitmap.recycle();
		if (total != current)
			canvas.drawText(totalTxt, allPoint.x, allPoint.y, textPaint);
		canvas.drawText(String.valueOf(current), curPoint.x, curPoint.y, textPaint);
	}
}
