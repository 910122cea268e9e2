/*
 * Splash screen that hands over to the activity named by the returned class-name string.
 */
package com.ko.mst.conversation;

import com.ko.mst.conversation.common.TESplashActivity;

public class SplashPadActivity extends TESplashActivity {

	@Override
	protected String getNextActivityClassName(){
		return "com.ko.toeic.enword.root.RootPadActivity";
	}
}
