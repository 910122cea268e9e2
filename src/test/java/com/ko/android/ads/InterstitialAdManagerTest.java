/*
 * Checks that after a screen has been fully set up and then destroyed, the shared
 * InterstitialAdManager's context field holds the application context rather than that activity.
 */
package com.ko.android.ads;

import static org.junit.Assert.assertSame;

import com.ko.android.otherapp.OtherAppActivity;
import com.ko.mst.conversation.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

	@Test
	public void aDestroyedScreenIsNotHeldByTheSharedInterstitial() {
		OtherAppActivity screen = Robolectric.buildActivity(OtherAppActivity.class).setup().destroy().get();
		assertSame(screen.getApplicationContext(), AppHost.field(InterstitialAdManager.getInstance(), "context"));
	}
}
