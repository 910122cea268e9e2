/*
 * Exercises the fit-text views and the radar chart outside any activity. Views are made from the
 * application context and measured and laid out by hand. The test then checks either their final
 * paint text size or the pixels they draw into a bitmap. Tests that depend on real text widths or
 * drawing switch to NATIVE graphics; only the zero-width case runs in the default mode.
 */
package com.ko.mst.conversation.customui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static void layOut(TextView view, int width) {
		// Both specs are EXACTLY, so the view gets exactly width by 100 px whatever its text would
		// ask for; layout follows, placing it at the origin.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, 100);
	}

	/**
	 * Lays out a fit button and a fit text view with 20 px text at the given width, and returns
	 * the two text sizes that they end with.
	 */
	private float[] fit(int width, boolean autoResize) {
		TEFitButton button = new TEFitButton(context, null);
		TEFitOneLineTextView line = new TEFitOneLineTextView(context, null);
		button.setAutoResize(autoResize);
		line.setAutoResize(autoResize);
		for (TextView view : new TextView[] { button, line }) {
			view.setText("How are you doing today");
			// The size is set after the text and before layout, so every case starts at 20 px and
			// only measuring and layout can change it.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
			layOut(view, width);
		}
		return new float[] { button.getPaint().getTextSize(), line.getPaint().getTextSize() };
	}

	@Test
	public void fitTextKeepsItsSizeWhenNoSizeFits() {
		// Robolectric's default graphics measure text by its length alone: with no width, no size fits.
		assertArrayEquals(new float[] { 20, 20 }, fit(0, true), 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fitTextShrinksOnlyWhileAutoResizeIsOn() {
		// With auto resize off, an 80 px width keeps both views at 20 px even though the sentence
		// is too long to fit.
		assertArrayEquals(new float[] { 20, 20 }, fit(80, false), 0);
		// With auto resize on, the same 80 px width must bring both sizes below 20.
		float[] shrunk = fit(80, true);
		assertTrue(shrunk[0] < 20 && shrunk[1] < 20);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void radarChartBelowAHeaderDrawsInItsOwnBounds() {
		TERandarCharView chart = new TERandarCharView(context, null);
		List<LineMetrics> parts = new ArrayList<LineMetrics>();
		for (int i = 0; i < 3; i++) {
			LineMetrics part = new LineMetrics();
			part.text = "";
			// Three parts, each at its full value of 1, make a complete filled triangle; the empty
			// labels add no text to the drawing.
			part.value = 1;
			part.maxValue = 1;
			parts.add(part);
		}
		chart.setParts(parts);
		// The top of 100 only positions the view in a parent. draw paints in the view's own
		// coordinates, so a 200 by 200 bitmap holds the whole chart.
		chart.layout(0, 100, 200, 300);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// Inside the 40 dp insets, the filled triangle's top is at y 45 of the view's own 200 px.
		assertEquals(chart.getSpaceColor(), bitmap.getPixel(100, 60));
	}
}
