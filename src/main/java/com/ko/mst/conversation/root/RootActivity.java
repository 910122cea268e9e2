/*
 * Main menu screen. It inflates the main layout, gives each menu button an integer tag and sends
 * every click to one RootClickListener, which reads the tag to choose the next screen. The back
 * key must be pressed twice within 1.5 seconds before the base class handles it. A ScreenReceiver
 * for screen on, screen off and user-present broadcasts is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.ko.mst.conversation.root;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ko.android.debug.DebugFlags;
import com.ko.android.util.DelayedRunner;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;

public class RootActivity extends TEActivity {

	/**
	 * Counts back presses since the last reset; a delayed task sets it back to 0 1500 ms after the
	 * first press.
	 */
	int backPressCount = 0;

	private View.OnClickListener clickListener = new RootClickListener(this);

	private ScreenReceiver screenReceiver;

	@Override
	protected boolean shouldApplyZoom() {
		return true;
    }
    protected void onCreate(Bundle savedInstanceState) {
        // contentView is set before super.onCreate, so it is already in place when the base
        // class's onCreate runs.
        contentView = View.inflate(getApplicationContext(),R.layout.main, null);
        super.onCreate(savedInstanceState);
    	registerScreenReceiver();

        // Tags 1 to 6 mark the topic buttons. RootClickListener sends any tag other than 62 to 65
        // to UnitsListActivity, with the tag as typeId.
        Button btn = (Button)contentView.findViewById(R.id.btnLife);
        btn.setOnClickListener(clickListener);
        btn.setTag(1);

        btn = (Button)contentView.findViewById(R.id.btnLove);
        btn.setOnClickListener(clickListener);
        btn.setTag(2);
        btn = (Button)contentView.findViewById(R.id.btnFeeling);
        btn.setOnClickListener(clickListener);
        btn.setTag(3);
        btn = (Button)contentView.findViewById(R.id.btnBusiness);
        btn.setOnClickListener(clickListener);
        btn.setTag(4);
        btn = (Button)contentView.findViewById(R.id.btnTour);
        btn.setOnClickListener(clickListener);
        btn.setTag(5);
        btn = (Button)contentView.findViewById(R.id.btnPhrase);
        btn.setOnClickListener(clickListener);
        btn.setTag(6);
        
        Button btnLessonList = (Button) contentView.findViewById(R.id.btnLessonList);
        btnLessonList.setOnClickListener(clickListener);
        // -1 also falls to the default case and opens UnitsListActivity with typeId -1.
        btnLessonList.setTag(-1);
        Button btnBuyPro = (Button) contentView.findViewById(R.id.btnBuyPro);
        btnBuyPro.setOnClickListener(clickListener);
        // With tag 65, RootClickListener starts the intent from ProIntentFactory instead of an
        // activity class.
        btnBuyPro.setTag(65);
        // The button is hidden whenever DebugFlags.isCodeValid() returns true.
        if(DebugFlags.isCodeValid()) {
        	btnBuyPro.setVisibility(View.GONE);
        }
        // Favorite button
        btn = (Button)contentView.findViewById(R.id.btnFavorite);
        btn.setOnClickListener(clickListener);
        // 62 opens FavoriteActivity, 63 opens QuizUnitsListActivity and 64 opens SettingActivity.
        btn.setTag(62);
        btn = (Button)contentView.findViewById(R.id.btnTest);
        btn.setOnClickListener(clickListener);
        btn.setTag(63);
        // Setting button
        btn = (Button)contentView.findViewById(R.id.btnSetting);
        btn.setOnClickListener(clickListener);
        btn.setTag(64);

    	// registerScreenReceiver unregisters any earlier receiver, so this call replaces the one
    	// registered at the start of onCreate.
    	registerScreenReceiver();
    }
	/**
	 * Handle back key press: the first press only shows a hint, a second one within the delay goes on.
	 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				// First press: the count becomes 1, the toast shows, a reset is scheduled, and the
				// method returns false without calling super. A second press before the reset
				// makes the count 2, shows the toast again and falls through to super.onKeyDown.
				// Other keys go straight to super.
				backPressCount++;
				Toast.makeText(this,getResources().getString(R.string.msg_alert_exit), Toast.LENGTH_SHORT).show();
				if(backPressCount < 2){
					new DelayedRunner(1500).startOnce(new Runnable(){
						public void run(){backPressCount = 0;}}, true);
					return r;
				}
		}
		r = super.onKeyDown(keyCode, event);
		return r;
	}



	protected void onStart() {
        super.onStart();
    }

    /**
     * Listens for screen on, screen off and user-present broadcasts. Each call replaces the
     * ScreenReceiver registered before, and onDestroy unregisters it.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The earlier receiver is removed so that only one instance stays registered.
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
    }

	@Override
	protected boolean hasBackButton() {
		return false;
	}
	protected void onDestroy() {
		clickListener = null;
		// Matches the registration made in onCreate; the field then holds the last receiver
		// registered.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

}
