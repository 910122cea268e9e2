/*
 * Sets up the app-wide singletons at process start, registers the timer receiver, and loads user
 * settings from SharedPreferences into SoundSettings. It also keeps static references to the
 * resumed screen and the most recently stopped screen. TEActivity updates these from its lifecycle
 * callbacks, and TEBroadcastReceiver reads the stopped one.
 */
package com.ko.mst.conversation.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.ko.android.common.BadgeStore;
import com.ko.android.common.ScreenInfo;
import com.ko.android.common.VersionUpdater;
import com.ko.android.debug.DebugLog;
import com.ko.mst.conversation.history.ConversationDao;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.media.MediaRepository;
import com.ko.mst.conversation.sound.SoundSettings;

public class TEApplication extends Application {

	private static Activity resumedActivity;

	private static Activity stoppedActivity;

	public static void setResumedActivity(Activity activity) {
		resumedActivity = activity;
	}

	public static void setStoppedActivity(Activity activity) {
		stoppedActivity = activity;
	}

	public static Activity getStoppedActivity() {
		return stoppedActivity;
	}

	/**
	 * Copies four preferences into SoundSettings, using defaults when a key is missing:
	 * auto-pronounce off, sound effects on, font size 24 and puzzle speed 0. The key strings must
	 * match the ones in saveSettings exactly, or saved values will not be read back.
	 */
	public void loadSettings() {
        SharedPreferences settings = getSharedPreferences("PrefSettingManager", MODE_PRIVATE);

        if(settings != null) {
	        SoundSettings.getInstance().setAutoPronounce(settings.getBoolean("PreKey_wordCardautoPronounce", false));
	        SoundSettings.getInstance().setSoundEffectEnabled(settings.getBoolean("PreKey_soundEffect", true));
	
	    	SoundSettings.getInstance().setFontSize(settings.getInt("PreKey_fontSize", 24));
	        SoundSettings.getInstance().setPuzzleSpeed(settings.getInt("PreKey_puzzelSpeed", 0));
        }else{
        	DebugLog.debug("no setting shared Preference");
        }
	}

	public void saveSettings() {
        SharedPreferences settings = getSharedPreferences("PrefSettingManager",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("PreKey_wordCardautoPronounce", SoundSettings.getInstance().isAutoPronounce());
        editor.putBoolean("PreKey_soundEffect", SoundSettings.getInstance().isSoundEffectEnabled());
        
        editor.putInt("PreKey_fontSize", SoundSettings.getInstance().getFontSize());
        editor.putInt("PreKey_puzzelSpeed", SoundSettings.getInstance().getPuzzleSpeed());
        // commit writes synchronously on the calling thread.
        editor.commit();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// This action string matches the one TEBroadcastReceiver checks, so the receiver stays
		// registered for the whole life of the process.
		IntentFilter filter = new IntentFilter("jp.co.php.android.RCPBroadcastReceiverTimeUp");
		registerReceiver(new TEBroadcastReceiver(), filter);
		
		BadgeStore.getInstance().setContext(this);
		VersionUpdater.getInstance().setContext(this);
		VersionUpdater.getInstance().checkVersionUpdate();

		// HistoryManager.load reads every conversation through ConversationDao, so the DAO is
		// initialised first.
		ConversationDao.getInstance().init(this);
		HistoryManager.getInstance().load();
		MediaRepository.getInstance().initialize(this);
		
		ScreenInfo.getInstance().setContext(getApplicationContext());		
		
		loadSettings();
	}
	
	@Override
	public void onTerminate() {
		// Drops the static screen references so they stop holding on to activities.
		stoppedActivity = null;
		resumedActivity = null;
		
		super.onTerminate();
	}	
}
