package com.ko.android.common.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical strip of index labels drawn beside a ListView. Touching near a label scrolls the list
 * to the first adapter row whose text equals that label.
 */
public class ListViewIndex extends View {
	// For debuging...
	private final String tag = "ListViewIndex";

	// Configuration
	private final int stateNone = 0;
	private final int stateActive = 1;
	private final int defaultTextSize = 10;
	// these display lists can be used when there is not enough room to shown
	// every index on the screen.
	List displayLabels;
	Point[] displayPoints;

	// Definition of all the search label indexes, this may be replaced with a
	// call dynamically
	List indexLabels;
	// Calculated list of xy points, they match 1:1 to the indexLabels
	Point[] indexPoints;

	// The data used to create the list
	ListView listView;

	// Paints for the touch dot, the selection area and the labels
	Paint redPaint, selectedPaint, textPaint;

	// Text size
	int textSizeUnits;
	float textSize;

	// Store last touch point.
	Point touchPoint = new Point(0, 0);
	/**
	 * Holds stateActive from any touch action until ACTION_UP. While it is active, every onDraw
	 * calls scrollToSelection.
	 */
	int touching = 0;
	int selectedIndex = -1;

	// Store the size the view currently is.
	int viewWidth = 0;
	int viewHeight = 0;
	int topMargin = 0;
	int bottomMargin = 0;
	// default indicator colors
	int textColor = Color.DKGRAY;
	int selectedColor = Color.YELLOW;

	// toggle for the debug dot
	boolean showTouchDot = false;
	boolean showSelectionRect = true;

	public ListViewIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ListViewIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	// Will return the index of the closest value to this point
	private int findNearestIndex(Point p) {
		// Matches on y only and ignores x. Because the comparison is strict, a tie keeps the lower
		// index. Returns -1 when p is null or no points have been computed. The result indexes
		// indexLabels, not displayLabels.
		int index = 0;
		if (indexPoints != null && p != null) {
			float dist = Float.MAX_VALUE;
			// check against the y
			int yComparer = p.y;

			for (int i = 0; i < indexPoints.length; i++) {
				float ydist = Math.abs(indexPoints[i].y - yComparer);
				if (ydist < dist) {
					dist = ydist;
					index = i;
				}
			}
		} else
			index = -1;

		return index;
	}

	private void init(Context context, AttributeSet attrs) {
		// Get custom attributes

		if (attrs != null) {
			// text color
			try {
				// The namespace is null, so the attribute is read without a prefix. A missing or
				// unparsable value throws a RuntimeException here, and the default color stays in
				// place.
				int col = Color.parseColor(attrs.getAttributeValue(null,
						"textColor"));
				textColor = col;
			} catch (RuntimeException e) {
			}
			// selected area color
			try {
				int col = Color.parseColor(attrs.getAttributeValue(null,
						"selectedRectColor"));
				selectedColor = col;
			} catch (RuntimeException e) {
			}
		}
		// Set the default text size to the scaled value: Careful this is
		// hardcoded may want custom property (Is scaledDensity correct?)
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		textSizeUnits = defaultTextSize;
		// Example: with scaledDensity 2.0, textSize is 20px and each margin below is 40px.
		textSize = (textSizeUnits * scale) * 1.0f;

		// The margins reserve two text heights at each end. Both computePoints and
		// buildDisplayList subtract them.
		topMargin = ((int) textSize) * 2;
		bottomMargin = ((int) textSize) * 2;

		// No list view is attached yet, so refresh keeps these defaults until setListView loads
		// labels from the adapter.
		if (indexLabels == null) {
			indexLabels = new ArrayList();
			indexLabels.add("あ");
			indexLabels.add("か");
			indexLabels.add("さ");
			indexLabels.add("た");
			indexLabels.add("な");
			indexLabels.add("は");
			indexLabels.add("ま");
			indexLabels.add("や");
			indexLabels.add("ら");
			indexLabels.add("わ");
		}

		// The paints are created after the attributes are parsed so they pick up the custom
		// colors.
		selectedPaint = new Paint();
		selectedPaint.setAntiAlias(true);
		selectedPaint.setColor(selectedColor);

		redPaint = new Paint();
		redPaint.setAntiAlias(true);
		redPaint.setColor(Color.RED);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);

		// viewHeight is still 0 here, so these points are provisional. onMeasure calls refresh
		// again with the real size. With a zero height, buildDisplayList produces an empty list,
		// and the display getters treat that as absent.
		refresh();
		invalidate();
	}

	// Creates a list of x,y coordinate points and return them.
	// Note: Returns null if the input is null or empty.
	private Point[] computePoints(List indexes) {
		Point[] indexPoints = null;
		if (indexes != null) {

			// Returns null for a null or empty list. A single label sits at topMargin.
			int size = indexes.size();
			// place the points in a straight line at a percentage of the
			// total height down the side we are placing the indexes.
			// We set the x position of all indexes to the center of the view
			// along the x axis.
			final int x = viewWidth / 2;
			final int height = viewHeight;
			final float incrementY;

			// create the points list
			if (indexes != null && size != 0) {
				// find and set the y axis - we'll spread them along the entire
				// height
				final int availableHeight = height - topMargin - bottomMargin;
				if (size == 1) {
					incrementY = 0f;
				} else {
					// Example: viewHeight 480 with 40px margins leaves 400px. Ten labels give a
					// step of 44.44, so the y values are 40, 84, 128 and so on up to 440. The
					// running sum is kept as a float, so truncating each y does not add up drift.
					incrementY = ((float) availableHeight / (size - 1));
				}
				// Start below the top margin.
				float leftOffYToPlaceNextIndex = (float) topMargin;
				indexPoints = new Point[size];
				for (int i = 0; i < indexPoints.length; i++) {
					Point indexPoint = new Point();
					indexPoint.x = x;
					// bit odd the y = must be cast to in - loss of precision
					// :(
					indexPoint.y = (int) leftOffYToPlaceNextIndex;
					indexPoints[i] = indexPoint;
					leftOffYToPlaceNextIndex += incrementY;
				}
			}
		}

		return indexPoints;
	}

	// Build up the list of display indexes for the view
	private void loadIndexFromAdapter() {
		if (listView != null) {
			// The adapter must be an IndexAdapter and getItems must be non-null. Each item is cast
			// to String.
			IndexAdapter adapter = (IndexAdapter) listView.getAdapter();
			ArrayList indexItems = adapter.getItems();

			ArrayList index;
			// An empty item list sets indexLabels to an empty list, which has no points.
			if (indexItems.size() == 0) {
				index = new ArrayList();
			} else {

				index = new ArrayList();
				for (int i = 0; i < indexItems.size(); i++) {
					String in = (String) indexItems.get(i);
					index.add(in);
				}

			}

			indexLabels = index;
			updatePoints();
			invalidate();
		}
	}

	// Update the list of points.
	private void updatePoints() {
		// For ease of use when drawing I generate the list of points - so we
		// need to update whenever the dataset changes.
		// Produce the list of points for all the indexObjects, For use when
		// drawing and testing touching
		this.indexPoints = computePoints(indexLabels);
	}

	// Builds a shortened list of labels alternating with dots when not every
	// label fits into the view
	private void buildDisplayList() {
		// in case the list is bigger than the screen we can leave out some of
		// the indexes
		int displaySize = (int) ((viewHeight - topMargin - bottomMargin) / textSize);
		// Build up the display label list
		int indexSize = indexLabels.size();
		// Example: 400px available at 20px gives 20 slots, which becomes 19. Even slots hold
		// labels and odd slots hold dots. Because the count is odd, the first and last slots are
		// always the first and last labels. With 50 labels, slot 18 maps to (18/18)*49 = 49.
		if (indexSize > displaySize) {
			// alter the display size to end in an odd number for convenience
			if (displaySize % 2 == 0)
				displaySize--;
			displayLabels = new ArrayList();
			for (int i = 0; i < displaySize; i++) {
				int tracker = i;
				if (tracker % 2 != 0)
					displayLabels.add("・");
				else {
					int index = (int) (((float) tracker / (displaySize - 1)) * (indexSize - 1));
					displayLabels.add(indexLabels.get(index));
				}
			}
		}
	}

	// this will update the points we draw the display elements at
	private void updateDisplayPoints() {
		displayPoints = computePoints(displayLabels);
	}

	private void scrollToSelection() {
		// selectedIndex comes from findNearestIndex and so indexes indexLabels; it is -1 when
		// there are no labels.
		if (listView != null && touching == stateActive && selectedIndex >= 0) {
			ListAdapter adapter = listView.getAdapter();
			String text = (String) indexLabels.get(selectedIndex);
			// bodge to get this working by looking through the items for the
			// item that matches the text we want to scroll to
			// Note Items passed back may only work for sections, not null items
			// if you are using 2 adapters

			int position = 0;
			for (int i = 0; i < listView.getCount(); i++) {
				int type = adapter.getItemViewType(i);
				// Only rows that report Adapter.IGNORE_ITEM_VIEW_TYPE are compared
				// with the label, using toString. The first match wins.
				if (type == Adapter.IGNORE_ITEM_VIEW_TYPE) {
					Object item = adapter.getItem(i);
					String itemLabel = item.toString();
					if (text.equals(itemLabel)) {
						position = i;
						// smoothScrollBy needs API level 8, so older devices skip the nudge.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
							ListScrollHelper.nudgeScroll(listView);
						}
						listView.setSelection(position);
						break;
					}
				}
			}
		}
	}

	// Use the display list if it is there
	private List getIndexListForDisplay() {
		// Both display getters test the same condition so that labels and points stay paired by
		// position.
		if (displayLabels == null || displayLabels.size() == 0)
			return indexLabels;
		else
			return displayLabels;
	}

	// Use the display list if it is there
	private Point[] getIndexPointListForDisplay() {
		if (displayLabels == null || displayLabels.size() == 0)
			return indexPoints;
		else
			return displayPoints;
	}

	// Used to manually refresh the view. Use after changing the underlying data
	// collection
	public void refresh() {
		// Data or view size has changed so clear out cached elements
		displayLabels = null;
		// The order matters here. Points come from the labels, the display list comes from the
		// labels and the size, and display points come from the display list.
		displayPoints = null;
		// Regenerate recompute the data objects
		loadIndexFromAdapter();
		updatePoints();
		buildDisplayList();
		updateDisplayPoints();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Debug, draw a red dot where we last touched on the screen
		if (showTouchDot) {
			// Draw a touch dot
			canvas.drawCircle(touchPoint.x, touchPoint.y, 5, redPaint);
		}

		if (showSelectionRect && touching == stateActive) {
			RectF area = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
			canvas.drawRoundRect(area, viewWidth / 3f, viewWidth / 3f,
					selectedPaint);
		}

		List indexes = getIndexListForDisplay();
		Point[] points = getIndexPointListForDisplay();
		// No labels give no points, and nothing is drawn.
		for (int i = 0; points != null && i < points.length; i++) {
			Paint usePaint = (selectedIndex == i) ? selectedPaint : textPaint;
			Point p = points[i];

			textPaint.setTextSize(textSize);
			float middlePoint = textPaint.getTextSize() / 2;
			// Shifts the draw position left and down by half the text size so the glyph sits
			// roughly centered on its point.
			int x = (int) (p.x - middlePoint); // adjust draw position to
												// center of text
			int y = (int) (p.y + middlePoint);

			String str = (String) indexes.get(i);
			canvas.drawText(str, x, y, textPaint);
		}

		// Update the scroll to the new index
		scrollToSelection();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 100px is the fallback for a dimension whose spec gives no size (UNSPECIFIED). Width
		// excludes horizontal padding, but height does not.
		viewWidth = 100;
		viewHeight = 100;

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
			viewWidth = width - getPaddingRight() - getPaddingLeft();
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
			viewHeight = height;

		Log.i(tag, "onMeasure set width = " + viewWidth + ", height = "
				+ viewHeight);

		// MUST call this
		setMeasuredDimension(viewWidth, viewHeight);

		// Recomputes all points for the newly measured size.
		refresh();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchPoint.x = (int) event.getX();
		touchPoint.y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN falls through so it also sets stateActive. Every action except
			// ACTION_UP and ACTION_CANCEL marks the strip as touched.
			refresh();
		default:
			touching = stateActive;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touching = stateNone;
			break;
		}
		int index = findNearestIndex(touchPoint);

		selectedIndex = index;
		// Redraws only when an index was found. The redraw performs the scroll.
		if (selectedIndex >= 0) {
			invalidate();
		}
		// Always consumes the event so the strip keeps receiving the rest of the gesture.
		return true;
	}

	// Public methods
	public void setListView(ListView listView) {
		this.listView = listView;
		// Clears the touch state so no scroll happens before the next touch on the new list.
		touching = stateNone;
		refresh();
		invalidate();
	}

}
