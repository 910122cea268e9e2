package com.ko.mst.conversation.root.setting;

import android.view.View;
import android.widget.AdapterView;

import com.ko.mst.conversation.common.TEApplication;
import com.ko.mst.conversation.sound.SoundSettings;

class SettingActivity$6 implements android.widget.AdapterView.OnItemSelectedListener {
	SettingActivity$6(SettingActivity param) { this.activity = param; }

	final SettingActivity activity;

	/**
	 * Stores and saves the speed for the chosen position: 0 stores 2, 2 stores 0, and anything else stores
	 * 2.
	 */
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		SoundSettings.getInstance().setCount(activity.speedForIndex(pos));
		((TEApplication)activity.getApplication()).saveSettings();
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
