/*
 * Walks the launcher chain one screen at a time. Each screen whose content view has children is
 * drawn before idling and following the next intent, so the PNG numbers follow the order in which
 * screens were reached. NATIVE graphics mode makes the drawn pixels real. Media info is registered
 * first so screens that play audio can prepare it.
 */
package com.ko.mst.conversation;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, as a phone's launcher would, and draws each screen it reaches into
 * target/screens. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost.registerMediaInfo();
		int n = 0;
		Activity activity = AppHost.start(AppHost.app().getPackageManager()
				.getLaunchIntentForPackage(AppHost.app().getPackageName()));
		while (activity != null) {
			// StartActivity only hands over: it shows nothing.
			if (((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0) {
				System.out.println("Reached " + activity.getClass().getSimpleName() + ": "
						+ AppHost.draw(activity, ++n + "-" + activity.getClass().getSimpleName()));
			}
			AppHost.idle();
			activity = AppHost.follow();
		}
	}
}
