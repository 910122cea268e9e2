/*
 * Turns the timer-up broadcast into a status-bar notification with vibration and sound. Its text
 * comes from the broadcast's time-info extra. Tapping the notification opens a new instance of the
 * class of the screen that TEApplication last recorded as stopped.
 */
package com.ko.mst.conversation.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ko.android.debug.DebugLog;
import com.ko.mst.conversation.cn.R;

/**
 * BroadcastReceiver实现类 
 * 
 */
public class TEBroadcastReceiver extends BroadcastReceiver {   
    /* （非 Javadoc）
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {      
		
		// Other actions are ignored. The intent must carry an extras bundle, which supplies the
		// notification text under this key.
		if (intent.getAction().equals("jp.co.php.android.RCPBroadcastReceiverTimeUp")) {
			Bundle bundle = intent.getExtras();
			String strRCPBroadcastReceiverTimeInfo = bundle.getString("RCPBroadcastReceiverTimeInfo");
			
			DebugLog.info("RCPBroadcastReceiver>>> time up" + strRCPBroadcastReceiverTimeInfo);

			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			long when = System.currentTimeMillis();
			// getStoppedActivity must be non-null, which holds only while an app screen is in the
			// background. Tapping the notice opens that screen's class again.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, TEApplication.getStoppedActivity().getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
			
			Notification n = new Notification(R.drawable.icon, "レシピタイマー", when);
	        n.defaults |= Notification.DEFAULT_VIBRATE;
	        n.defaults |= Notification.DEFAULT_SOUND;
	        n.setLatestEventInfo(context, "タイマー終了しました。", strRCPBroadcastReceiverTimeInfo, contentIntent);
	        // The fixed id 1 means a newer timer notice replaces one that is still showing instead
	        // of stacking.
	        nm.notify(1, n);
		}
	}
}
