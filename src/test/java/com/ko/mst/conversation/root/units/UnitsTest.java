/*
 * Robolectric test of the unit list for typeId 1 and the screens it opens. It marks sentences 23
 * and 24 (the first two of Unit 2) as learned, then checks the section header, the row text and
 * its progress of 2 of 11. A row click should open the cards at the first unlearned sentence. The
 * row's words button should open a word list whose items open the same cards at their own
 * position.
 */
package com.ko.mst.conversation.root.units;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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
public class UnitsTest {

	/**
	 * Builds the inclusive range from to to, so ids(23, 33) gives the 11 ids 23 through 33; to
	 * equal to from - 1 gives an empty array.
	 */
	private static int[] ids(int from, int to) {
		int[] ids = new int[to - from + 1];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = from + i;
		}
		return ids;
	}

	@Test
	public void unitRowsShowProgressAndOpenTheCardsOrTheWordList() {
		HistoryManager history = HistoryManager.getInstance();
		history.markLearned(history.findEntryById(23));
		history.markLearned(history.findEntryById(24));
		UnitsListActivity units = Robolectric.buildActivity(UnitsListActivity.class,
				new Intent().putExtra("typeId", 1)).setup().get();
		// Child 0 of this list is the section header, so unit rows start at child 1.
		ListView list = units.listView;

		// Section header, then "Unit 1 問候" (22 sentences) and "Unit 2 購物" (11, 2 learned).
		assertEquals("生活", ((TextView) list.getChildAt(0)).getText().toString());
		View row = list.getChildAt(2);
		assertEquals("Unit 2 購物", ((TextView) row.findViewById(R.id.tvUnit)).getText().toString());
		Object progress = row.findViewById(R.id.progressView);
		// The progress view's fields are read directly, so this depends on their names "current"
		// and "total".
		assertEquals(2, AppHost.field(progress, "current"));
		assertEquals(11, AppHost.field(progress, "total"));

		// A row opens the unit's cards at its first unlearned sentence.
		list.performItemClick(row, 2, 2);
		Intent cards = AppHost.nextStarted();
		assertEquals(WordCardActivity.class.getName(), cards.getComponent().getClassName());
		assertArrayEquals(ids(23, 33), cards.getIntArrayExtra("KeyConversation_Ids_Array"));
		// Index 2 points at id 25, the first of 23..33 that was not marked learned.
		assertEquals(2, cards.getIntExtra("KeyInit_Conversation_index", -1));

		row.findViewById(R.id.btnWords).performClick();
		UnitWordsActivity words = AppHost.start(AppHost.nextStarted());
		assertEquals("Unit 2", ((TextView) words.findViewById(R.id.tvTitle)).getText().toString());
		View third = words.listView.getChildAt(2);
		// Word rows are numbered from 1, so the third row (index 2) is "3." plus the description
		// of id 25.
		assertEquals("3." + history.findEntryById(25).getDescription(),
				((TextView) third.findViewById(R.id.tvWordEn)).getText().toString());
		words.listView.performItemClick(third, 2, 2);
		cards = AppHost.nextStarted();
		// A word click passes the whole unit's ids, with the clicked word's position as the start
		// index.
		assertArrayEquals(ids(23, 33), cards.getIntArrayExtra("KeyConversation_Ids_Array"));
		assertEquals(2, cards.getIntExtra("KeyInit_Conversation_index", -1));
	}
}
