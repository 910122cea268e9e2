/*
 * Marks entries 1, 5 and 40 as favorites, then checks the favorites list and what tapping a row
 * sends to the card screen. The list mixes category header rows with entry rows, so list positions
 * and card indexes differ: row 4 is the third favorite, at index 2.
 */
package com.ko.mst.conversation.root.favorite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.mst.conversation.AppHost;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.root.units.wordcard.WordCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void favoritesAreGroupedByCategoryAndOpenTheCardsOverAllOfThem() {
		HistoryManager history = HistoryManager.getInstance();
		for (int id : new int[] { 1, 5, 40 }) {
			// A favorite level of 1 adds the entry to the favorites list, which is built later in
			// setup.
			history.setFavoriteLevel(history.findEntryById(id), 1);
		}
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ListView list = favorites.listView;

		// Five rows: a header with entries 1 and 5 under it, then a header with entry 40.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("生活", ((TextView) list.getChildAt(0)).getText().toString());
		// Numbers restart within each category, so entry 5 is 2 in the first group and entry 40 is
		// 1 in the second.
		assertEquals("2." + history.findEntryById(5).getDescription(), text(list, 2, R.id.tvWordEn));
		assertEquals("愛情", ((TextView) list.getChildAt(3)).getText().toString());
		assertEquals("1." + history.findEntryById(40).getDescription(), text(list, 4, R.id.tvWordEn));
		// Stored backslash-n pairs show as line breaks.
		assertEquals("你好！\n最近好嗎？", text(list, 1, R.id.tvWordJp));

		// Position 4 is entry 40's row.
		list.performItemClick(list.getChildAt(4), 4, 4);
		Intent cards = AppHost.nextStarted();
		assertEquals(WordCardActivity.class.getName(), cards.getComponent().getClassName());
		// The card screen receives every favorite's id in list order, not just the tapped
		// category's, so index 2 points at entry 40.
		assertArrayEquals(new int[] { 1, 5, 40 }, cards.getIntArrayExtra("KeyConversation_Ids_Array"));
		assertEquals(2, cards.getIntExtra("KeyInit_Conversation_index", -1));
	}
}
