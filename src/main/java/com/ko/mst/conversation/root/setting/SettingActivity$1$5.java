package com.ko.mst.conversation.root.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.cn.R;

class SettingActivity$1$5 implements android.content.DialogInterface.OnClickListener {
	SettingActivity$1$5(SettingActivity$1 param) { this.outer = param; }

	final SettingActivity$1 outer;

	/**
	 * Runs only on Yes for the favorite button: resets HistoryManager states, then shows a short
	 * toast.
	 */
	public void onClick(DialogInterface dialog, int id) {
		HistoryManager.getInstance().resetStates();
		Toast.makeText(
				outer.activity.getApplicationContext(),
				R.string.setting_msg_done_del_favorite,
				Toast.LENGTH_SHORT
		).show();
	}
}
