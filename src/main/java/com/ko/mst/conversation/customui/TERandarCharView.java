/*
 * Draws a radar chart inset 45 dp at the sides and 40 dp at top and bottom. Each LineMetrics in
 * parts gets a spoke at 360 × index / count degrees, clockwise from the top, so four parts point
 * up, right, down and left. Grey axes, guideLineCount guide polygons and their percentage labels
 * are drawn first. Then each part gets a dot at value / maxValue of the radius and a label past
 * its spoke's outer end, followed by the filled and outlined data polygon. setParts keeps the
 * caller's list, and getParts returns that same list.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TERandarCharView extends View {
	private List parts;
	private int guideLineCount;
	private int lineColor;
	private int pointColor;
	private int spaceColor;
	private int txtColor;

	public TERandarCharView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parts = new ArrayList();
		initDefaults();
	}

	public TERandarCharView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parts = new ArrayList();
		initDefaults();
	}

	private void initDefaults() {
		guideLineCount = 5;
		pointColor = Color.GREEN;
		lineColor = Color.BLUE;
		spaceColor = Color.GREEN;
		txtColor = Color.BLACK;
	}

	public int getGuideLineCount() {
		return guideLineCount;
	}

	public int getLineColor() {
		return lineColor;
	}

	public List getParts() {
		return parts;
	}

	public int getPointColor() {
		return pointColor;
	}

	public int getSpaceColor() {
		return spaceColor;
	}

	public int getTxtColor() {
		return txtColor;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getContext().getResources().getDisplayMetrics().density;
		RectF viewRect = new RectF(45F * density, 40F * density, getWidth() - 45F * density,
				getHeight() - 40F * density);
		PointF center = new PointF(viewRect.left + viewRect.width() / 2.0F, viewRect.top
				+ viewRect.height() / 2.0F);
		float radius = Math.min(viewRect.width(), viewRect.height()) / 2.0F;
		Paint paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		canvas.drawLine(center.x - radius, center.y, center.x + radius, center.y, paint);
		canvas.drawLine(center.x, center.y - radius, center.x, center.y + radius, paint);
		// Rings are drawn from the outermost inward; with the default of 5 they sit at 100, 80,
		// 60, 40 and 20 percent of the radius. Each vertex is the point straight above the center
		// rotated about it, which turns clockwise on the y-down canvas.
		for (int i = guideLineCount; i > 0; i--) {
			float guideRadius = radius * ((float) i / (float) guideLineCount);
			android.graphics.Path path = new android.graphics.Path();
			for (int j = 0; j < parts.size(); j++) {
				float angle = 360F * ((float) j / parts.size());
				float pointX = center.x;
				float pointY = center.y - guideRadius;
				Matrix matrix = new Matrix();
				matrix.postRotate(angle, center.x, center.y);
				float point[] = { pointX, pointY };
				matrix.mapPoints(point);
				if (j == 0)
					path.moveTo(point[0], point[1]);
				else
					path.lineTo(point[0], point[1]);
			}

			path.close();
			canvas.drawPath(path, paint);
		}

		TextPaint textPaint = new TextPaint(paint);
		textPaint.setTextSize(7F * density);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
		for (int i = guideLineCount; i > 0; i--) {
			float guideRadius = radius * ((float) i / (float) guideLineCount);
			// Produces labels such as "100.0%" and "80.0%". Only the rectangle's left and top are
			// used, as the text anchor near the right end of the horizontal axis, just below the
			// height of each ring's top vertex.
			String txt = String.format("%.1f%%", (float) i / (float) guideLineCount * 100F);
			RectF txtRect = new RectF(center.x + radius - 10F, center.y - guideRadius + 10F, 50F,
					18F);
			canvas.drawText(txt, txtRect.left, txtRect.top, textPaint);
		}

		android.graphics.Path path = new android.graphics.Path();
		for (int i = 0; i < parts.size(); i++) {
			LineMetrics metrics = (LineMetrics) parts.get(i);
			float angle = 360F * ((float) i / parts.size());
			float pointX = center.x;
			// A part whose value equals maxValue lands on the outer ring, and one at half of
			// maxValue lands halfway along its spoke.
			float pointY = center.y - (float) metrics.value / metrics.maxValue * radius;
			Matrix matrix = new Matrix();
			matrix.postRotate(angle, center.x, center.y);
			float point[] = { pointX, pointY };
			matrix.mapPoints(point);
			paint.setStyle(android.graphics.Paint.Style.FILL);
			paint.setColor(pointColor);
			canvas.drawCircle(point[0], point[1], 3F, paint);
			if (i == 0)
				path.moveTo(point[0], point[1]);
			else
				path.lineTo(point[0], point[1]);
			textPaint.setTextSize(10F * density);
			textPaint.setColor(txtColor);
			android.graphics.Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			float txtHeight = fontMetrics.descent - fontMetrics.ascent;
			float txtLen = textPaint.measureText(metrics.text);
			// The label anchor is the spoke's outer end at full radius, rotated by the same
			// matrix. The centered text is then pushed outward by half its width on left or right
			// spokes. It moves down by its full height below the center and up by half its height
			// above it.
			float pos[] = { center.x, center.y - radius };
			matrix.mapPoints(pos);
			float adjX = 0.0F;
			float adjY = 0.0F;
			if (pos[0] > center.x)
				adjX += txtLen / 2.0F;
			else if (pos[0] < center.x)
				adjX -= txtLen / 2.0F;
			if (pos[1] > center.y)
				adjY += txtHeight;
			else if (pos[1] < center.y)
				adjY -= txtHeight / 2.0F;
			canvas.drawText(metrics.text, adjX + pos[0], adjY + pos[1], textPaint);
		}

		path.close();
		// The fill is drawn before the outline, using the same path, so the outline stays visible.
		paint.setStyle(android.graphics.Paint.Style.FILL);
		paint.setColor(spaceColor);
		canvas.drawPath(path, paint);
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setColor(lineColor);
		canvas.drawPath(path, paint);
	}

	public void setGuideLineCount(int guideLineCount) {
		this.guideLineCount = guideLineCount;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public void setParts(List parts) {
		this.parts = parts;
	}

	public void setPointColor(int pointColor) {
		this.pointColor = pointColor;
	}

	public void setSpaceColor(int spaceColor) {
		this.spaceColor = spaceColor;
	}

	public void setTxtColor(int txtColor) {
		this.txtColor = txtColor;
	}
}
