/*
 * Checks that under an AT_MOST measure spec, DigitImageView sizes itself from its digit drawable,
 * placing one digit image per character side by side.
 */
package com.ko.android.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigitImageViewTest {

	@Test
	public void wrapContentWrapsTheDigitImages() {
		LevelListDrawable digits = new LevelListDrawable();
		// One bitmap serves every level from 0 to 9, so every digit has the same size.
		digits.addLevel(0, 9, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
				Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888)));
		DigitImageView view = new DigitImageView(RuntimeEnvironment.getApplication(), null);
		view.setDrawable(digits);
		view.setNumber(123);
		int wrap = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
		view.measure(wrap, wrap);
		// Three digits of a 10 by 20 image give 30 wide and 20 high, well inside the 300 px limit.
		assertEquals(30, view.getMeasuredWidth());
		assertEquals(20, view.getMeasuredHeight());
	}
}
