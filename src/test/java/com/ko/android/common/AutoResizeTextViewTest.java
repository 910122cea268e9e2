/*
 * Checks two AutoResizeTextView rules through resizeText with an explicit width and height: a
 * height too small for one line still leaves text ending in three dots, and setMaxTextSize caps
 * the starting size even when the view's text size is larger.
 */
package com.ko.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoResizeTextViewTest {

	@Test
	public void aHeightBelowOneLineKeepsTheFirstLineWithAnEllipsis() {
		AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication());
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		view.setText("How are you doing today? I am fine, thank you very much.");
		// A height of 5 px is below a single 30 px line.
		view.resizeText(200, 5);
		assertTrue(view.getText().toString().endsWith("..."));
	}

	@Test
	public void aNewTextStillStartsNoHigherThanTheMaxTextSize() {
		AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication());
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		view.setMaxTextSize(30);
		view.setText("Hi");
		view.resizeText(500, 500);
		// Even with 500 by 500 of room, the short text stays at the 30 px cap, not 40.
		assertEquals(30, view.getPaint().getTextSize(), 0);
	}
}
