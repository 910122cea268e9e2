/*
 * Exercises AutoPagingScrollView through a provider and a listener that append build and select
 * entries to events, so each test can compare the exact order of builds and callbacks. The main
 * looper is idled by hand, which shows that onSelect arrives only through the posted task. drag
 * feeds a down, four moves and an up straight through dispatchTouchEvent.
 */
package com.ko.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoPagingScrollViewTest {
	private AutoPagingScrollView pager;
	/**
	 * Records provider and listener calls in order, as strings such as build 1 or select 1.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Keeps every built view so a test can check which one is the current child.
	 */
	private final List<ViewGroup> built = new ArrayList<ViewGroup>();

	@Before
	public void setUp() {
		pager = new AutoPagingScrollView(RuntimeEnvironment.getApplication(), null);
		pager.setAutoPagingScrollViewAdapter(new ChildViewProvider() {
			public ViewGroup getChildView(int page) {
				events.add("build " + page);
				ViewGroup view = new FrameLayout(RuntimeEnvironment.getApplication());
				built.add(view);
				return view;
			}
		});
		pager.setAutoPagingScrollViewListener(new ScrollCallback() {
			public void onReset() {
				events.add("reset");
			}

			public void onSelect(int page) {
				events.add("select " + page);
			}
		});
		// Three pages, so 0 to 2 are valid and loop mode wraps between 0 and 2.
		pager.setPageCount(3);
	}

	private void idle() {
		// Runs every task queued on the main looper, such as the onSelect posts.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts at (150, 150), moves a quarter of dx and dy every 10 ms, lifts at the full offset 50
	 * ms after the down, then idles so that onSelect is delivered.
	 */
	private void drag(float dx, float dy) {
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, 150, 0));
		for (int step = 1; step <= 4; step++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
					150 + dx * step / 4, 150 + dy * step / 4, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP,
				150 + dx, 150 + dy, 0));
		idle();
	}

	@Test
	public void aShownPageIsBuiltAtOnceAndSelectedAfterTheCallReturns() {
		pager.setCurPage(1);
		// Before idling, only the build has happened, which proves that onSelect is posted rather
		// than called.
		assertEquals("[build 1]", events.toString());
		assertSame(built.get(0), pager.getChildAt(0));
		idle();
		assertEquals("[build 1, select 1]", events.toString());

		pager.setCurPage(2);
		// A clear between build 2 and the idle removes the pending select 2.
		pager.clear();
		idle();
		assertEquals("[build 1, select 1, build 2]", events.toString());
	}

	@Test
	public void nextStopsAtTheLastPageUnlessLooping() {
		pager.setCurPage(2);
		// At page 2 of 3 outside loop mode, scrollToNext builds nothing.
		pager.scrollToNext();
		idle();
		assertEquals("[build 2, select 2]", events.toString());
		pager.setLoopMode(true);
		pager.scrollToNext();
		idle();
		assertEquals("[build 2, select 2, build 0, select 0]", events.toString());
	}

	@Test
	public void aHorizontalSwipeMovesOnePageAgainstTheFinger() {
		pager.setCurPage(1);
		idle();
		events.clear();
		// A leftward swipe from page 1 goes to page 2; the rightward one after it goes back to
		// page 1.
		drag(-100, 10);
		assertEquals("[reset, build 2, select 2]", events.toString());
		events.clear();
		drag(100, -10);
		assertEquals("[reset, build 1, select 1]", events.toString());
		events.clear();
		// Vertical drags, and any drag while scrolling is off, leave the page.
		drag(10, 100);
		pager.setEnableScrolling(false);
		drag(-100, 0);
		assertEquals("[]", events.toString());
		// Before the first page there is nothing without loop mode, the last page with it.
		pager.setEnableScrolling(true);
		pager.setCurPage(0);
		idle();
		events.clear();
		// Outside loop mode, the drag from page 0 still fires reset but builds no page.
		drag(100, 0);
		pager.setLoopMode(true);
		drag(100, 0);
		assertEquals("[reset, reset, build 2, select 2]", events.toString());
	}
}
