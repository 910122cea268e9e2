package com.ko.mst.conversation.root.setting;

import android.content.DialogInterface;

class SettingActivity$1$2 implements android.content.DialogInterface.OnClickListener {
	SettingActivity$1$2(SettingActivity$1 param) { this.outer = param; }

	final SettingActivity$1 outer;

	/**
	 * No button: closes the dialog without deleting any recordings.
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
