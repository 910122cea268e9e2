/*
 * Base activity that logs the lifecycle callbacks it overrides, plus low memory and finalization,
 * through DebugLog under the LogActivity tag, with the activity's local class name in brackets.
 * The flag is read once, when the instance is constructed, and DebugLog checks its own flag again
 * before writing. Create, start, restart, resume and save-state entries are logged before calling
 * super. Pause, stop, destroy, low-memory and finalize entries are logged after super returns.
 */
package com.ko.android.debug;

import android.app.Activity;
import android.os.Bundle;

public class LogActivity extends Activity {
	 private boolean loggingEnabled = false;

	 public LogActivity() {
		 loggingEnabled = DebugFlags.isEnabled();
	 }
	 
	 private void logEvent(String event) {
		 if (loggingEnabled)
			 DebugLog.infoWithTag("LogActivity", event + " [" + this.getLocalClassName() + "]");
	 }
	 
	 @Override
	 protected void finalize() throws Throwable {
		 super.finalize();
		 logEvent("Finalize");
	 }
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logEvent("onCreate");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	logEvent("onDestroy");
    }
    
    @Override 
    public void onLowMemory() {
    	super.onLowMemory();
    	logEvent("onLowMemory");
    }

    @Override
    protected void onPause() { // 裏に回るか、電話がかかってきてアプリが表示されなくなった時
    	super.onPause();
    	logEvent("onPause");
    }
    
    @Override
    protected void onRestart() {
    	logEvent("onRestart");
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
    	logEvent("onResume");
        super.onResume();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	logEvent("onSaveInstanceState ");
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onStart() {
    	logEvent("onStart");
        super.onStart();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	logEvent("onStop");
    }
}
