/*
 * Checks that ListViewIndex copes with an IndexAdapter that has no items: once it has the list and
 * has been laid out, a touch down and a full draw must finish without throwing, and the test makes
 * no assertions.
 */
package com.ko.android.common.indexlist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListViewIndexTest {

	@Test
	public void anEmptyListShowsAndTakesTouchesWithoutLabels() {
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		// The adapter reports zero items and returns an empty list from getItems, so the index has
		// no labels to build.
		list.setAdapter(new IndexAdapter() {
			public ArrayList getItems() {
				return new ArrayList();
			}

			public int getCount() {
				return 0;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
		});
		ListViewIndex index = new ListViewIndex(RuntimeEnvironment.getApplication(), null);
		index.setListView(list);
		index.layout(0, 0, 30, 300);
		// The touch lands in the middle of the strip, at y 150 of 300, with no label to map it to.
		index.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 150, 0));
		index.draw(new Canvas(Bitmap.createBitmap(30, 300, Bitmap.Config.ARGB_8888)));
	}
}
