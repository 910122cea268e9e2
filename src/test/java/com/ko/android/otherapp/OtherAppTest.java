/*
 * Checks the OtherAppActivity catalog: its list has three rows, the second row shows the title,
 * description and icon of its OtherAppItem, and clicking that row starts a store view intent for
 * the item's target package.
 */
package com.ko.android.otherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.mst.conversation.AppHost;
import com.ko.mst.conversation.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherAppTest {

	@Test
	public void catalogRowsShowThePlistEntriesAndOpenTheirStorePages() {
		OtherAppActivity other = Robolectric.buildActivity(OtherAppActivity.class).setup().get();
		assertEquals(3, other.listView.getAdapter().getCount());
		// Row 1 exists as a child because setup has already laid out the list.
		View row = other.listView.getChildAt(1);
		OtherAppItem item = (OtherAppItem) other.listView.getAdapter().getItem(1);
		assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(item.getDescription(), ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable());

		other.listView.performItemClick(row, 1, 1);
		Intent store = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The data must match the market details URI that IntentUtils builds, exactly.
		assertEquals("market://details?id=" + item.getTargetPackage(), store.getDataString());
	}
}
