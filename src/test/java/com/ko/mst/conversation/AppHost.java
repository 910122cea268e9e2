/*
 * Gives every Robolectric test one place to step through the app. launch and follow chain queued
 * intents through start, which builds each activity from the class named in the intent's
 * component. idle drains the main looper between steps, so work an activity posted has run before
 * the next intent is read. field and draw then read private state and pixels from the activities
 * these steps produced. All members are static and share only Robolectric's application and its
 * main looper; intents the app queues wait until nextStarted or follow consumes them.
 */
package com.ko.mst.conversation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The host's part of running the app under Robolectric, as a phone would: it starts the launcher
 * activity that the manifest names, starts each screen that the app asks for, runs the main
 * looper, and draws screens to PNG files. The app's own code does everything else.
 */
public final class AppHost {
	private AppHost() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A phone decodes any audio it is given; Robolectric's MediaPlayer needs to be told so.
	 */
	public static void registerMediaInfo() {
		// Every data source reports a 100 ms duration and no preparation delay, so prepare and
		// play calls on any source complete.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	public static void idle() {
		// Runs every task on the main looper that is due now; tasks posted with a delay stay
		// queued until time is advanced.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the MAIN/LAUNCHER activity and follows each screen it hands over to until one stays.
	 */
	public static Activity launch() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity activity = start(launcher);
		// Each pass idles so the screen just started can post and queue its hand-over, then follow
		// consumes that intent. The loop ends at the first screen that queues nothing, and that
		// screen is returned.
		for (Activity next = activity; next != null; next = follow()) {
			activity = next;
			idle();
		}
		return activity;
	}

	/**
	 * The next screen that the app asked for, or null.
	 */
	public static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so repeated calls walk the queue
		// in order and a second read of the same click yields the next intent or null.
		return Shadows.shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Starts the screen that the app asked for next, or returns null when it asked for none.
	 */
	public static Activity follow() {
		Intent next = nextStarted();
		return next == null ? null : start(next);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The class comes from the intent's explicit component. setup then drives the activity
			// through create, start, resume and visible, so the returned screen is fully shown.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates the activity without running what its onCreate posted to the main looper.
	 */
	public static <T extends Activity> T createOnly(Class<T> type) {
		// get returns the activity attached but not yet created. Calling onCreate through
		// instrumentation skips start and resume and does not idle the looper, so the caller
		// chooses when the posted work runs.
		T activity = Robolectric.buildActivity(type).get();
		ShadowInstrumentation.getInstrumentation().callActivityOnCreate(activity, null);
		return activity;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass replaces the component, so the intent's extras reach an activity of the given
		// type.
		return start(intent.setClass(app(), type));
	}

	/**
	 * Reads a private field, for state that the app keeps to itself (a view's progress, a list of
	 * players).
	 */
	public static Object field(Object owner, String name) {
		// Walks from the runtime class up through each superclass, so a field declared in a parent
		// is found. The first class declaring the name wins, and a name found nowhere throws
		// IllegalArgumentException.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * Draws the activity's window into a PNG file under target/screens.
	 */
	public static File draw(Activity activity, String name) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the activity must already have been
		// through layout; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory. mkdirs creates target/screens on first
		// use, and a file with the same name is overwritten.
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// The quality value 100 has no effect on PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
