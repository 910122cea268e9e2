/*
 * Writes each received intent's action to the debug log behind a fixed prefix; nothing else is
 * read from the intent and no state is kept.
 */
package com.ko.mst.conversation.root;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ko.android.debug.DebugLog;

/**
 * Registered by RootActivity for screen on, screen off and user present; it only logs the action.
 */
public class ScreenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug("ScreenReceiver>>> " + intent.getAction());
	}
}
