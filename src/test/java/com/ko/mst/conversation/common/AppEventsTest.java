/*
 * Checks two app-wide reactions. First, a time-up broadcast while the home screen is stopped must
 * post notification 1, and tapping it reopens that screen. Second, a stored version name that
 * differs from the current one must make the next Application.onCreate copy the shipped databases
 * again and rewrite its version and badge preferences.
 */
package com.ko.mst.conversation.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ko.mst.conversation.AppHost;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.root.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

	@Test
	public void timeUpBroadcastPostsANotificationWhileAScreenIsInTheBackground() {
		// Pause and stop put the home screen in the background, the state in which the broadcast
		// is expected to raise a notification.
		Robolectric.buildActivity(RootActivity.class).setup().pause().stop();
		AppHost.app().sendBroadcast(new Intent("jp.co.php.android.RCPBroadcastReceiverTimeUp")
				.putExtra("RCPBroadcastReceiverTimeInfo", "3 min"));
		// sendBroadcast only queues delivery on the main looper; idle lets the receiver run before
		// the notification is read.
		AppHost.idle();

		NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = Shadows.shadowOf(manager).getNotification(1);
		assertEquals("3 min", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping it opens the screen that was left.
		assertEquals(RootActivity.class.getName(),
				Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aChangedVersionDropsTheCachedDatabasesWhichAreCopiedAgain() {
		File content = AppHost.app().getDatabasePath("Conversation_Cnt.sqlite");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(content.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Emptying the cached content table shows whether the copy is redone: unit 1's 22 entries
		// come back only if the file was replaced.
		db.execSQL("DELETE FROM Conversation");
		db.close();
		// commit writes synchronously, so the onCreate below reads the older version name 0.9.0
		// and sees a change.
		AppHost.app().getSharedPreferences("Pref_Version_Name", 0).edit()
				.putString("Key_Version_Number", "0.9.0").commit();

		// The app starts again, as after an update.
		AppHost.app().onCreate();

		assertEquals(22, HistoryManager.getInstance().getGroupEntries(1).size());
		assertEquals("1.0.0", AppHost.app().getSharedPreferences("Pref_Version_Name", 0)
				.getString("Key_Version_Number", null));
		assertTrue(AppHost.app().getSharedPreferences("Pref_Badge_Info", 0).getBoolean("Badge_Set_MoreApp", false));
		assertTrue(AppHost.app().getDatabasePath("BBCoreData").exists());
	}
}
