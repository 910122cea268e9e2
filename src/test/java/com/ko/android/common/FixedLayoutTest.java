/*
 * Checks that a child added to FixedLayout without layout params is measured and laid out to the
 * layout's full size, here 640 by 960 from exact measure specs.
 */
package com.ko.android.common;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixedLayoutTest {

	@Test
	public void aChildWithDefaultParamsFillsTheLayout() {
		FixedLayout layout = new FixedLayout(RuntimeEnvironment.getApplication(), null);
		View child = new View(RuntimeEnvironment.getApplication());
		layout.addView(child);
		layout.measure(MeasureSpec.makeMeasureSpec(640, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(960, MeasureSpec.EXACTLY));
		layout.layout(0, 0, 640, 960);
		assertEquals(640, child.getWidth());
		assertEquals(960, child.getHeight());
	}
}
