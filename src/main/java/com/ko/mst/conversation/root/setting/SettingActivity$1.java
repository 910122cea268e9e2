package com.ko.mst.conversation.root.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ko.android.common.ReviewLauncher;
import com.ko.android.otherapp.OtherAppActivity;
import com.ko.mst.conversation.cn.R;

class SettingActivity$1
implements android.view.View.OnClickListener {
	SettingActivity$1(SettingActivity param) { this.activity = param; }

	final SettingActivity activity;

	/**
	 * Routes clicks from all six buttons by view id; an id not listed falls to default and does
	 * nothing.
	 */
	public void onClick(View v) {
		AlertDialog.Builder aDlg;
		AlertDialog aDlg2;
		switch(v.getId()) {
		default:
			break;

		case R.id.btnDelRecord:
		{
			// Each delete button only opens a confirmation, so nothing is removed until Yes.
			// setCancelable(false) keeps back from closing it, so Yes or No must be chosen.
			aDlg = new AlertDialog.Builder(activity);
			aDlg.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
			.setMessage(activity.getString(R.string.setting_msg_del_record))
			.setCancelable(false)
			.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new SettingActivity$1$1(this))
			.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new SettingActivity$1$2(this));
			aDlg2 = aDlg.create();
			aDlg2.show();
			break;
		}

		case R.id.btnDelLearn:
		{
			// Same pattern: each case pairs its own Yes handler with a No handler that only
			// cancels.
			aDlg = new AlertDialog.Builder(activity);
			aDlg.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
			.setMessage(activity.getString(R.string.setting_msg_del_learn))
			.setCancelable(false)
			.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new SettingActivity$1$3(this))
			.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new SettingActivity$1$4(this));
			aDlg2 = aDlg.create();
			aDlg2.show();
			break;
		}

		case R.id.btnDelFavorite:
		{
			aDlg = new AlertDialog.Builder(activity);
			aDlg.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
			.setMessage(activity.getString(R.string.setting_msg_del_favorite))
			.setCancelable(false)
			.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new SettingActivity$1$5(this))
			.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new SettingActivity$1$6(this));
			aDlg2 = aDlg.create();
			aDlg2.show();
			break;
		}

		case R.id.btnDelTest:
		{
			aDlg = new AlertDialog.Builder(activity);
			aDlg.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
			.setMessage(activity.getString(R.string.setting_msg_del_test))
			.setCancelable(false)
			.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new SettingActivity$1$7(this))
			.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new SettingActivity$1$8(this));
			aDlg2 = aDlg.create();
			aDlg2.show();
			break;
		}

		case R.id.btnReview:
			// Review and More apps act at once, with no confirmation dialog.
			ReviewLauncher.getInstance().openReviewPage(activity);
			break;

		case R.id.btnMoreApps:
		{
			Intent intent = new Intent(activity, OtherAppActivity.class);
			activity.startActivity(intent);
			break;
		}
		}
	}
}
