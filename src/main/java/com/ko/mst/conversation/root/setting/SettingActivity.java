package com.ko.mst.conversation.root.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ko.android.util.AppVersion;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.sound.SoundSettings;

public class SettingActivity extends TEActivity {

	/*******************************************************************
	 * Objects
	 *******************************************************************/	
	private View.OnClickListener clickListener = new SettingActivity$1(this);

	/*******************************************************************
	 * Spinner index mappings
	 *******************************************************************/
	// Spinner position -> font size
	final int fontSizeForIndex(int index){
		// Package-private so the spinner listener can call it. Positions 0, 1, 2 give 16, 24, 32;
		// anything else gives 16.
		final int DEFAULT = 16;
		switch(index){
		case 0:
			return 16;
		case 1:
			return 24;
		case 2:
			return 32;
		default:
			return DEFAULT;
		}
	}

	// Font size -> spinner position
	private int fontSizeIndexOf(int size){
		// Inverse of fontSizeForIndex. A size other than 16, 24 or 32 selects position 0.
		final int tDefault = 0;
		switch(size){
		case 16:
			return 0;
		case 24:
			return 1;
		case 32:
			return 2;
		default:
			return tDefault;
		}
	}

	// Spinner position -> puzzle speed
	final int speedForIndex(int index){
		// The order is reversed: position 0 gives 2 and position 2 gives 0; anything else gives 2.
		final int DEFAULT = 2;
		switch(index){
		case 0:
			return 2;
		case 1:
			return 1;
		case 2:
			return 0;
		default:
			return DEFAULT;
		}
	}

	// Puzzle speed -> spinner position
	private int speedIndexOf(int speed){
		// Inverse of speedForIndex; any value other than 0, 1 or 2 selects position 0.
		final int tDefault = 0;
		switch(speed){
		case 2:
			return 0;
		case 1:
			return 1;
		case 0:
			return 2;
		default:
			return tDefault;
		}
	}

	/*******************************************************************
	 * TEActivity overrides
	 *******************************************************************/	
	@Override
	protected String getTitleText() {
		return getString(R.string.nav_title_setting_top);
	}

	/*******************************************************************
	 * Activity overrides
	 *******************************************************************/	
	/** Called when the activity is first created. */	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// contentView is inflated before super.onCreate runs, and every lookup below searches it.
		contentView = getLayoutInflater().inflate(R.layout.setting, null); 
		super.onCreate(savedInstanceState);
		
		((Button)contentView.findViewById(R.id.btnDelRecord)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnDelLearn)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnDelFavorite)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnDelTest)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnReview)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnMoreApps)).setOnClickListener(clickListener);
		
		
		// setChecked runs before the listener is attached, so loading the stored state does not
		// trigger a save.
		ToggleButton tgl = (ToggleButton)contentView.findViewById(R.id.tglAutoSound);
		tgl.setChecked(SoundSettings.getInstance().isSoundEnabled());
		tgl.setOnCheckedChangeListener(new SettingActivity$2(this));
		
		tgl = (ToggleButton)contentView.findViewById(R.id.tglSoundEffect);
		tgl.setChecked(SoundSettings.getInstance().isVoiceEnabled());
		tgl.setOnCheckedChangeListener(new SettingActivity$3(this));
		
		

	    Spinner			spinner;
	    ArrayAdapter<CharSequence> adapter;
	    // Create an adapter for the spinner
	    spinner = (Spinner)(contentView.findViewById(R.id.spinnerFontSize));
	    adapter = ArrayAdapter.createFromResource(
	            this, 
	            R.array.setting_spinner_fontsize_items,
	            android.R.layout.simple_spinner_item
	    );
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   
	    spinner.setAdapter(adapter);
	    // The value from getLevel is read as a font size; an unknown one selects position 0.
	    spinner.setSelection(fontSizeIndexOf(SoundSettings.getInstance().getLevel()), true);
	    spinner.setOnItemSelectedListener(new SettingActivity$4(this));
	    spinner.setOnTouchListener(new SettingActivity$5(this));

	    // Create an adapter for the spinner
	    spinner = (Spinner)(contentView.findViewById(R.id.spinnerPuzzelSpeed));
	    adapter = ArrayAdapter.createFromResource(
	            this, 
	            R.array.setting_spinner_puzzelspeed_items,
	            android.R.layout.simple_spinner_item
	    );
	    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
	    spinner.setAdapter(adapter);
	    // The value from getCount is read as a speed, with the same fallback to position 0.
	    spinner.setSelection(speedIndexOf(SoundSettings.getInstance().getCount()), true);
	    spinner.setOnItemSelectedListener(new SettingActivity$6(this));
	    spinner.setOnTouchListener(new SettingActivity$7(this));


	    TextView tv = (TextView)contentView.findViewById(R.id.tvVersion);
	    tv.setText(AppVersion.getVersionName(SettingActivity.this));

	    // The top button is hidden only when the inflated layout contains one.
	    if (contentView.findViewById(R.id.btnTop) != null){
			((Button)findViewById(R.id.btnTop)).setVisibility(View.GONE);
		}

	}
	
	@Override
	protected void onDestroy() {
		clickListener = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = super.onKeyDown(keyCode, event);
		// Called after super so the animation applies to a finish the superclass started; it runs
		// for every key.
		overridePendingTransition(R.anim.move_view_left_in, R.anim.move_view_left_out);
		return result;
	}

}
