/*
 * Draws a pie chart: a background circle in bgColor, then one wedge per part, laid clockwise from
 * the top in list order, each sweeping 360 × count / allCount degrees. Parts are GraphItem objects
 * found by label. addPart refuses, and only logs, a part that would push the summed counts past
 * allCount. setPartCount updates the first matching part or appends one without that check.
 * allCount starts at 0, so addPart turns away any positive count until setAllCount is called, and
 * nothing here invalidates the view.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TECircleGraphView extends View {
	private int allCount;
	private int bgColor;
	private List parts;

	public TECircleGraphView(Context context) {
		super(context);
		initParts();
	}

	public TECircleGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParts();
	}

	public TECircleGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initParts();
	}

	private void initParts() {
		if (parts == null)
			parts = new ArrayList();
	}

	private int sumPartCounts() {
		int sum = 0;
		for (Iterator iterator = parts.iterator(); iterator.hasNext();) {
			GraphItem part = (GraphItem) iterator.next();
			sum += part.count;
		}
		return sum;
	}

	/**
	 * An empty name returns null; when labels repeat, the first match in list order is returned.
	 */
	public GraphItem findPart(String name) {
		if (!"".equals(name)) {
			GraphItem part;
			for (Iterator iterator = parts.iterator(); iterator.hasNext();) {
				part = (GraphItem) iterator.next();
				if (name.equals(part.getLabel()))
					return part;
			}

		}
		return null;
	}

	public void setPartCount(String partName, int count) {
		GraphItem part = findPart(partName);
		if (part == null) {
			part = new GraphItem(this, partName, count);
			parts.add(part);
		}
		part.count = count;
	}

	public void addPart(String partName, int count, int partColor) {
		// Example: with allCount 100 and parts of 40 and 30 already added, a new count of 31
		// (total 101) is logged and dropped, while 30 is accepted.
		int stackPartCount = sumPartCounts();
		if (stackPartCount + count > allCount) {
			Log.e("TECircleGraphView", "addPart>>>sum of parts count must less than allCount !!!");
		} else {
			GraphItem part = new GraphItem(this, partName, count);
			part.setColor(partColor);
			parts.add(part);
		}
	}

	public int getAllCount() {
		return allCount;
	}

	public int getBgColor() {
		return bgColor;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		float centerX = (float) width / 2.0F;
		float centerY = (float) height / 2.0F;
		float radius = Math.min(centerX, centerY);
		// The wedges share the background circle's square, in the view's own coordinates.
		RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		paint.setColor(bgColor);
		canvas.drawCircle(centerX, centerY, radius, paint);
		// An angle of -90 points straight up. With allCount 200, a part of 50 sweeps 90 degrees,
		// from -90 to 0, and the next part starts there; any share not covered by a part shows the
		// background circle.
		float startAngle = -90F;
		for (Iterator iterator = parts.iterator(); iterator.hasNext();) {
			GraphItem part = (GraphItem) iterator.next();
			float endAngle = startAngle + (360F * ((float) part.count / (float) allCount));
			paint.setColor(part.getColor());
			canvas.drawArc(rect, startAngle, endAngle - startAngle, true, paint);
			startAngle = endAngle;
		}

	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

}
