/*
 * Phone splash screen: it reports itself as not a pad and names the phone root activity as the
 * next screen.
 */
package com.ko.mst.conversation;

import com.ko.mst.conversation.common.TESplashActivity;

public class SplashPhoneActivity extends TESplashActivity {
	
	@Override
	protected String getNextActivityClassName(){
		return "com.ko.mst.conversation.root.RootActivity";
	}

	
	@Override
	protected boolean isPad() {
		return false;
	}

}
