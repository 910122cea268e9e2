package com.ko.mst.conversation.root.setting;

import android.widget.CompoundButton;

import com.ko.mst.conversation.common.TEApplication;
import com.ko.mst.conversation.sound.SoundSettings;

class SettingActivity$2 implements android.widget.CompoundButton.OnCheckedChangeListener {
	SettingActivity$2(SettingActivity param) { this.activity = param; }

	final SettingActivity activity;

	/**
	 * Writes the new state and saves settings right away, so each toggle persists on its own.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SoundSettings.getInstance().setSoundEnabled(isChecked);
		((TEApplication)activity.getApplication()).saveSettings();
	}
}
