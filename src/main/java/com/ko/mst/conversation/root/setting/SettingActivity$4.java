package com.ko.mst.conversation.root.setting;

import android.view.View;
import android.widget.AdapterView;

import com.ko.mst.conversation.common.TEApplication;
import com.ko.mst.conversation.sound.SoundSettings;

class SettingActivity$4 implements android.widget.AdapterView.OnItemSelectedListener {
	SettingActivity$4(SettingActivity param) { this.activity = param; }

	final SettingActivity activity;

	/**
	 * Stores and saves the size for the chosen position; a position outside 0 to 2 stores 16.
	 */
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		SoundSettings.getInstance().setLevel(activity.fontSizeForIndex(pos));
		((TEApplication)activity.getApplication()).saveSettings();
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
