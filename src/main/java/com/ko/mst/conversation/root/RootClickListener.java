/*
 * Shared click handler for RootActivity's menu buttons. It turns the button's tag into an integer
 * and starts the matching screen: 62 to 64 go to fixed activities, 65 to the intent from
 * ProIntentFactory, and anything else to UnitsListActivity. Clicks are ignored while the activity
 * reports a pending activity.
 */
package com.ko.mst.conversation.root;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.root.favorite.FavoriteActivity;
import com.ko.mst.conversation.root.quiz.QuizUnitsListActivity;
import com.ko.mst.conversation.root.setting.SettingActivity;
import com.ko.mst.conversation.root.units.UnitsListActivity;
import com.ko.mst.conversation.sound.ProIntentFactory;

class RootClickListener implements View.OnClickListener {
	final RootActivity activity;
	RootClickListener(RootActivity activity) {
		super();
		this.activity = activity;
	}
	public void onClick(View view) {
		if (activity.hasPendingActivity()) {
			return;
		}
		Intent intent = null;

		Button button = (Button)view;
		Class<?> cls = null;
		// The tag goes through toString and parseInt, so it must be an Integer or a numeric
		// string; RootActivity sets Integers.
		switch(Integer.parseInt(button.getTag().toString())){
		case 62:
			cls = FavoriteActivity.class;
			break;
		case 63:
			cls = QuizUnitsListActivity.class;
			break;
		case 64:
			cls = SettingActivity.class;
			break;
		case 65:					
			intent = ProIntentFactory.create();
			break;
		default:
			cls = UnitsListActivity.class;
			break;
		}
		// Case 65 leaves cls null and builds its own intent, so that intent is started directly
		// with a slide-up entry and a fade-out exit.
		if(Integer.parseInt(button.getTag().toString()) == 65) {
			activity.startActivity(intent); 
			activity.overridePendingTransition(R.anim.move_view_up_in, R.anim.fade_out);
		} else {
	        intent = new Intent(activity.getApplicationContext(), cls);
	        // Each class-based launch carries the tag as typeId, for example 3 for btnFeeling.
	        intent.putExtra("typeId", Integer.parseInt(button.getTag().toString()));
	        activity.startActivity(intent);
	        // Only the settings screen, tag 64, gets the right-slide transition.
	        if(Integer.parseInt(button.getTag().toString()) == 64)
	        	activity.overridePendingTransition(R.anim.move_view_right_in, R.anim.move_view_right_out);
		}

	}

}
