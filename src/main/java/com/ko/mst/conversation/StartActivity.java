/*
 * Launch entry point that starts SplashPhoneActivity after a device check and then finishes, so it
 * does not stay on the back stack behind the splash screen.
 */
package com.ko.mst.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ko.android.util.DeviceUtils;

public class StartActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
             
		if(DeviceUtils.isPhone(getApplicationContext())) {
			  startActivity(new Intent(getApplicationContext(), SplashPhoneActivity.class));
		} else {
			  startActivity(new Intent(getApplicationContext(), SplashPhoneActivity.class));
		}
		
		finish();
	}
}
