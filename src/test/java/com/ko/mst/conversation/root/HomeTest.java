/*
 * Checks the home screen's navigation and lifecycle. Each button queues its own screen, and the
 * feeling button's unit list is filtered to one category. The screen-on receiver lives exactly as
 * long as the home activity. A second back press within the delay finishes the screen, and a unit
 * screen's top and back buttons return home. Intents are read with nextStarted, which consumes
 * them, so each assertion sees only what its own click queued.
 */
package com.ko.mst.conversation.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ko.mst.conversation.AppHost;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.root.favorite.FavoriteActivity;
import com.ko.mst.conversation.root.quiz.QuizUnitsListActivity;
import com.ko.mst.conversation.root.setting.SettingActivity;
import com.ko.mst.conversation.root.units.UnitWordsActivity;
import com.ko.mst.conversation.root.units.UnitsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static RootActivity home() {
		return Robolectric.buildActivity(RootActivity.class).setup().get();
	}

	@Test
	public void buttonsOpenTheirScreens() {
		RootActivity home = home();
		home.findViewById(R.id.btnFeeling).performClick();
		// The queued intent is started here so that its extras decide which units the list shows.
		UnitsListActivity units = AppHost.start(AppHost.nextStarted());
		// The unit list of category 3 carries its name and its units only.
		assertEquals("情感", ((TextView) units.findViewById(R.id.tvTitle)).getText().toString());
		// One header row plus the category's two units.
		assertEquals(1 + 2, ((android.widget.ListView) units.findViewById(R.id.listView)).getAdapter().getCount());

		int[] buttons = { R.id.btnLessonList, R.id.btnFavorite, R.id.btnTest, R.id.btnSetting };
		Class<?>[] screens = { UnitsListActivity.class, FavoriteActivity.class,
				QuizUnitsListActivity.class, SettingActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh home screen for each button, so every click starts from the same state and
			// queues exactly one intent.
			home = home();
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), AppHost.nextStarted().getComponent().getClassName());
		}
		// A typeId of -1 makes the list hold every category instead of one.
		UnitsListActivity all = Robolectric.buildActivity(UnitsListActivity.class,
				new Intent().putExtra("typeId", -1)).setup().get();
		// Six sections, each a header and two units.
		assertEquals(6 * 3, ((android.widget.ListView) all.findViewById(R.id.listView)).getAdapter().getCount());
		// The purchase button is hidden while the code is valid.
		assertFalse(home.findViewById(R.id.btnBuyPro).isShown());
	}

	@Test
	public void homeListensForTheScreenOnceAndStopsWhenDestroyed() {
		Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
		ActivityController<RootActivity> home = Robolectric.buildActivity(RootActivity.class).setup();
		// Exactly one receiver after setup means the home screen registers once; after destroy
		// none remain.
		assertEquals(1, Shadows.shadowOf(AppHost.app()).getReceiversForIntent(screenOn).size());
		home.destroy();
		assertEquals(0, Shadows.shadowOf(AppHost.app()).getReceiversForIntent(screenOn).size());
	}

	@Test
	public void backTwiceWithinTheDelayLeavesAndTopReturnsHome() {
		RootActivity home = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows the exit toast and starts the delay window.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(home.getString(R.string.msg_alert_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// After 1.5 s a press counts as the first again.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());

		// TeKeyUnitId selects unit 1 for the words screen.
		UnitWordsActivity words = Robolectric.buildActivity(UnitWordsActivity.class,
				new Intent().putExtra("TeKeyUnitId", 1)).setup().get();
		words.findViewById(R.id.btnTop).performClick();
		Intent top = AppHost.nextStarted();
		assertEquals(RootActivity.class.getName(), top.getComponent().getClassName());
		// CLEAR_TOP brings the existing home instance forward and removes the screens above it,
		// instead of stacking a new home screen.
		assertTrue((top.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Back finishes the words screen itself.
		words.findViewById(R.id.btnBack).performClick();
		assertTrue(words.isFinishing());
	}
}
