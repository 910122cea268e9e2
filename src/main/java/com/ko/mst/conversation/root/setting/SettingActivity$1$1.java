package com.ko.mst.conversation.root.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ko.android.recorder.SoundRecorder;
import com.ko.mst.conversation.cn.R;

class SettingActivity$1$1 implements android.content.DialogInterface.OnClickListener {
	SettingActivity$1$1(SettingActivity$1 param) { this.outer = param; }

	final SettingActivity$1 outer;

	/**
	 * Runs only on Yes: deletes every sound held by SoundRecorder, then confirms with a short
	 * toast on the application context.
	 */
	public void onClick(DialogInterface dialog, int id) {
		SoundRecorder soundRecorder = new SoundRecorder(outer.activity);
		soundRecorder.deleteAllSounds();
		Toast.makeText(
				outer.activity.getApplicationContext(),
				R.string.setting_msg_done_del_record,
				Toast.LENGTH_SHORT
		).show();
	}
}
