package com.ko.mst.conversation.root.setting;

import android.widget.CompoundButton;

import com.ko.mst.conversation.common.TEApplication;
import com.ko.mst.conversation.sound.SoundSettings;

class SettingActivity$3 implements android.widget.CompoundButton.OnCheckedChangeListener {
	SettingActivity$3(SettingActivity param) { this.activity = param; }

	final SettingActivity activity;

	/**
	 * Backs tglSoundEffect. Like the other toggle, it saves on every change.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SoundSettings.getInstance().setVoiceEnabled(isChecked);
		((TEApplication)activity.getApplication()).saveSettings();
	}
}
