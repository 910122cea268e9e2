/*
 * Runs activity.shouldShowAd on a background thread and passes the result to
 * activity.proceedToMain on the UI thread, at most once per activity because of its proceeded
 * flag. Calling cancel does not stop the task; it only forces the delivered result to false.
 */
package com.ko.android.common;

import android.os.AsyncTask;

public class SplashTask extends AsyncTask<Void, Integer, Boolean> {

	final SplashActivity activity;
	
	private boolean cancelled = false;
	
	public SplashTask(SplashActivity activity) {
		this.activity = activity;
	}
	
	protected Boolean runCheck(Void... arg0) {		
		return activity.shouldShowAd();
	}
	
	public void cancel() {
		this.cancelled = true;
	}
	
	protected void deliverResult(Boolean showAd) {
		if(cancelled) {
			//Cancelled!!!
			showAd = false;
		}
		
		if(!activity.proceeded) {
			activity.proceedToMain(showAd);
			activity.proceeded = true;
		}
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return runCheck(arg0);
	}

	@Override
	protected void onPostExecute(Boolean showAd) {
		deliverResult(showAd);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
}
