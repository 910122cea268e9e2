/*
 * Checks that SuperActivity still reports a pending activity for a second startActivityForResult
 * made after the first request's result came back during a stop, restart and start cycle.
 */
package com.ko.android.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SuperActivityTest {

	@Test
	public void aLaunchForResultAfterAReturnedResultIsPending() {
		ActivityController<SuperActivity> controller = Robolectric.buildActivity(SuperActivity.class).setup();
		SuperActivity activity = controller.get();
		Intent intent = new Intent(activity, Activity.class);
		activity.startActivityForResult(intent, 1);
		controller.pause().stop().restart().start();
		// The result for request 1 arrives while the activity is started but not yet resumed.
		Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		controller.resume();
		activity.startActivityForResult(intent, 2);
		assertTrue(activity.hasPendingActivity());
	}
}
