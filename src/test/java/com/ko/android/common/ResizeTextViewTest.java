/*
 * Checks that with auto resize turned off, both ResizeTextView and ResizeButton keep a 30 px text
 * size after being measured and laid out in a 60 by 60 box far too small for the text.
 */
package com.ko.android.common;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResizeTextViewTest {

	@Test
	public void autoResizeOffKeepsTheTextSizeOfTextViewAndButton() {
		ResizeTextView textView = new ResizeTextView(RuntimeEnvironment.getApplication(), null);
		ResizeButton button = new ResizeButton(RuntimeEnvironment.getApplication(), null);
		textView.setAutoResize(false);
		button.setAutoResize(false);
		for (TextView view : new TextView[] { textView, button }) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
			view.setText("How are you doing today?");
			view.measure(MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
			view.layout(0, 0, 60, 60);
			assertEquals(30, view.getTextSize(), 0);
		}
	}
}
