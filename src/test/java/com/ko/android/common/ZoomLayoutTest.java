/*
 * Checks that ZoomLayout scales its children only once: attaching, measuring and laying it out
 * twice on a 640 by 960 dp screen leaves the 10 px text at 20 px and the 50 px width at 100.
 */
package com.ko.android.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ZoomLayoutTest {

	@Test
	@Config(qualifiers = "w640dp-h960dp")
	public void aSecondAttachScalesNoFurther() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ZoomLayout zoom = new ZoomLayout(activity, null);
		TextView text = new TextView(activity);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
		zoom.addView(text, new FrameLayout.LayoutParams(50, 20));
		FrameLayout host = new FrameLayout(activity);
		activity.setContentView(host);
		for (int attach = 0; attach < 2; attach++) {
			host.addView(zoom);
			zoom.measure(0, 0);
			zoom.layout(0, 0, 640, 960);
			// Detaching between passes makes the second pass a fresh attach of the same views.
			host.removeView(zoom);
		}
		assertEquals(20, text.getTextSize(), 0);
		assertEquals(100, text.getLayoutParams().width);
	}
}
