/*
 * Splash screen that keeps the display on, waits splashDuration seconds, then launches the
 * activity named by the subclass and closes itself with a fade.
 */
package com.ko.mst.conversation.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.ko.android.common.SplashActivity;

public abstract class TESplashActivity extends SplashActivity {

	protected abstract String getNextActivityClassName();

	protected boolean isPad() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ko.android.common.SplashActivity#proceedToMain(boolean)
	 */
	@Override
	protected void proceedToMain(boolean complete) {
		// The next screen is found by reflection from its fully qualified class name. If the class
		// is not found, the error is only printed, and the splash still finishes.
		if (complete) {
			try {
				String activityClassName = getNextActivityClassName();
				startActivity(new Intent(getApplicationContext(), Class
						.forName(activityClassName)));
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
			finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ko.android.common.SplashActivity#shouldShowAd()
	 */
	@Override
	protected boolean shouldShowAd() {
		try {
			// Blocks the calling thread for splashDuration seconds; for example, 2.5 becomes 2500
			// ms. It then always reports that the ad should be shown.
			Thread.sleep((long) (splashDuration * 1000.0f));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ko.android.common.SplashActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}
