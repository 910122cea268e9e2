/*
 * Drives the app from its launcher entry to the home screen and checks what startup leaves behind:
 * the home buttons, the copied databases and the loaded history. A second test builds the splash
 * screen three ways (letting it run, tapping skip twice, and pressing back) and counts how many
 * hand-overs to the home screen each one queues.
 */
package com.ko.mst.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.root.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherReachesHomeOnTheCopiedContentAndAttachedUserDatabase() {
		Activity home = AppHost.launch();

		assertTrue(home instanceof RootActivity);
		assertTrue(home.findViewById(R.id.btnLife).isShown());
		// Any name works here, because only the parent directory of the returned path is used and
		// the file itself need not exist.
		File databases = AppHost.app().getDatabasePath("x").getParentFile();
		assertTrue(new File(databases, "BBCoreData").exists());
		// Unit 1 of the shipped data holds 22 sentences, decoded from Base64.
		assertEquals(22, HistoryManager.getInstance().getGroupEntries(1).size());
		assertEquals("Hello, how are you?", HistoryManager.getInstance().findEntryById(1).getDescription());
		// The user database that the content query attaches holds its progress table.
		SQLiteDatabase user = SQLiteDatabase.openDatabase(new File(databases,
				"User_Conversation_Cnt.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The query throws if the ConversationUser table is missing, so opening and closing the
		// cursor without reading it is the whole check.
		user.rawQuery("SELECT id FROM ConversationUser", null).close();
		user.close();
	}

	@Test
	public void splashHandsOverOnAdFailureOrSkipOnceAndBackCancels() {
		// The stand-in's ad fails at once, and the splash hands over without waiting.
		SplashPhoneActivity splash = Robolectric.buildActivity(SplashPhoneActivity.class).setup().get();
		assertEquals(RootActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// createOnly leaves what onCreate posted waiting, so both taps land before that work runs.
		// After one idle, exactly one hand-over must be queued, which the following assertNull
		// confirms.
		SplashPhoneActivity skipped = AppHost.createOnly(SplashPhoneActivity.class);
		skipped.findViewById(R.id.btnSkip).performClick();
		skipped.findViewById(R.id.btnSkip).performClick();
		AppHost.idle();
		assertEquals(RootActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		assertNull(AppHost.nextStarted());

		SplashPhoneActivity cancelled = AppHost.createOnly(SplashPhoneActivity.class);
		// Back arrives before the looper has run onCreate's posted work. After idling, the screen
		// is finishing and no hand-over has been queued.
		cancelled.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.idle();
		assertTrue(cancelled.isFinishing());
		assertNull(AppHost.nextStarted());
	}
}
