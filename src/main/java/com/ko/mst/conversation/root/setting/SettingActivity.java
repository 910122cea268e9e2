/*
 * Builds the settings screen and keeps each control in step with the shared SoundSettings
 * singleton and the HistoryManager. In onCreate, the toggles and spinners are loaded from
 * SoundSettings. Each change is written back to SoundSettings and then saved through
 * TEApplication.saveSettings. Four delete buttons each open a Yes/No dialog, and only Yes resets
 * the matching history data or recordings. Every listener is a static nested class that holds the
 * activity, or the ButtonClickListener that holds it, to reach resources and the application
 * object. The two spinners map positions to values through paired helper methods that must stay
 * inverse to each other.
 */
package com.ko.mst.conversation.root.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ko.android.common.ReviewLauncher;
import com.ko.android.otherapp.OtherAppActivity;
import com.ko.android.recorder.SoundRecorder;
import com.ko.android.util.AppVersion;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.common.TEApplication;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.sound.SoundSettings;

/**
 * Settings screen whose layout is inflated into the contentView field in onCreate; all later view
 * lookups go through that field.
 */
public class SettingActivity extends TEActivity {

	/*******************************************************************
	 * Objects
	 *******************************************************************/	
	private View.OnClickListener clickListener = new ButtonClickListener(this);

	/*******************************************************************
	 * Spinner index mappings
	 *******************************************************************/
	// Spinner position -> font size
	final int fontSizeForIndex(int index){
		// Used when a spinner position has no size, so an unexpected position still yields a
		// usable font size.
		final int DEFAULT = 16;
		// Example: position 1 gives 24, and position 5 falls to the default of 16, which is also
		// what position 0 gives.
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
		final int DEFAULT = 0;
		// Inverse of fontSizeForIndex: 24 gives 1, while a stored size such as 20 matches no case
		// and gives position 0.
		switch(size){
		case 16:
			return 0;
		case 24:
			return 1;
		case 32:
			return 2;
		default:
			return DEFAULT;
		}
	}

	// Spinner position -> puzzle speed
	final int speedForIndex(int index){
		final int DEFAULT = 2;
		// The order is reversed, so the first spinner entry stores speed 2 and the last stores 0;
		// position 1 stores 1.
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
		final int DEFAULT = 0;
		// Inverse of speedForIndex: speed 0 gives position 2, speed 2 gives position 0, and any
		// other stored value gives 0.
		switch(speed){
		case 2:
			return 0;
		case 1:
			return 1;
		case 0:
			return 2;
		default:
			return DEFAULT;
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
		// Inflated before super.onCreate, so contentView is already set when the superclass's
		// onCreate runs.
		contentView = getLayoutInflater().inflate(R.layout.setting, null); 
		super.onCreate(savedInstanceState);
		
		((Button)contentView.findViewById(R.id.btnDelRecord)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnDelLearn)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnDelFavorite)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnDelTest)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnReview)).setOnClickListener(clickListener);
		((Button)contentView.findViewById(R.id.btnMoreApps)).setOnClickListener(clickListener);
		
		
		// The toggle is checked from the stored value before its listener is attached, so this
		// setup call does not write the setting back.
		ToggleButton tgl = (ToggleButton)contentView.findViewById(R.id.tglAutoSound);
		tgl.setChecked(SoundSettings.getInstance().isAutoPronounce());
		tgl.setOnCheckedChangeListener(new AutoPronounceListener(this));
		
		// The same pattern is used for the sound-effect toggle: load the stored state first, then
		// attach the listener.
		tgl = (ToggleButton)contentView.findViewById(R.id.tglSoundEffect);
		tgl.setChecked(SoundSettings.getInstance().isSoundEffectEnabled());
		tgl.setOnCheckedChangeListener(new SoundEffectListener(this));
		
		

	    Spinner			spinner;
	    ArrayAdapter<CharSequence> adapter;
	    // Create an adapter for the spinner
	    spinner = (Spinner)(contentView.findViewById(R.id.spinnerFontSize));
	    // The entries come from a string-array resource; its order must match the 0 to 2 positions
	    // in fontSizeForIndex.
	    adapter = ArrayAdapter.createFromResource(
	            this, 
	            R.array.setting_spinner_fontsize_items,
	            android.R.layout.simple_spinner_item
	    );
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   
	    // The adapter must be set before setSelection, or there are no positions to select.
	    spinner.setAdapter(adapter);
	    // An unknown font size selects position 0.
	    spinner.setSelection(fontSizeIndexOf(SoundSettings.getInstance().getFontSize()), true);
	    // Attached after the initial selection is made, and saves on every later change.
	    spinner.setOnItemSelectedListener(new FontSizeSelectedListener(this));
	    // Touch listeners return false, so the spinner still handles the touch itself and opens
	    // its dropdown.
	    spinner.setOnTouchListener(new FontSizeTouchListener(this));

	    // Create an adapter for the spinner
	    spinner = (Spinner)(contentView.findViewById(R.id.spinnerPuzzelSpeed));
	    // The array order must match speedForIndex, with the first entry meaning speed 2 and the
	    // third meaning speed 0.
	    adapter = ArrayAdapter.createFromResource(
	            this, 
	            R.array.setting_spinner_puzzelspeed_items,
	            android.R.layout.simple_spinner_item
	    );
	    // This dropdown uses the plain list item layout rather than the spinner dropdown layout
	    // used for font size.
	    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
	    spinner.setAdapter(adapter);
	    // An unknown speed falls back to position 0 as well.
	    spinner.setSelection(speedIndexOf(SoundSettings.getInstance().getPuzzleSpeed()), true);
	    spinner.setOnItemSelectedListener(new PuzzleSpeedSelectedListener(this));
	    spinner.setOnTouchListener(new PuzzleSpeedTouchListener(this));


	    // Shows the version name read through AppVersion for this activity.
	    TextView tv = (TextView)contentView.findViewById(R.id.tvVersion);
	    tv.setText(AppVersion.getVersionName(SettingActivity.this));

	    // The top button is hidden only when the inflated layout contains one.
	    if (contentView.findViewById(R.id.btnTop) != null){
			((Button)findViewById(R.id.btnTop)).setVisibility(View.GONE);
		}

	}
	
	@Override
	protected void onDestroy() {
		// Drops the activity's own reference; the buttons still hold the listener they were given
		// in onCreate.
		clickListener = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The superclass handles the key first, and its result is returned unchanged.
		boolean result = super.onKeyDown(keyCode, event);
		// Sets the slide-left animation for the next transition; it is applied after whatever key
		// is pressed.
		overridePendingTransition(R.anim.move_view_left_in, R.anim.move_view_left_out);
		return result;
	}

	/**
	 * Static nested class that holds the activity explicitly, so the dialog listeners below can
	 * reach it through this object.
	 */
	private static class ButtonClickListener implements View.OnClickListener {
		ButtonClickListener(SettingActivity activity) { this.activity = activity; }

		final SettingActivity activity;

		/**
		 * The four delete buttons each show a confirmation dialog, the review button opens the
		 * review page, and the more-apps button starts OtherAppActivity.
		 */
		public void onClick(View v) {
			AlertDialog.Builder builder;
			switch(v.getId()) {
			default:
				break;

			case R.id.btnDelRecord:
			{
				// setCancelable(false) means the dialog cannot be dismissed with the back key, so
				// only Yes or No can close it.
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
				.setMessage(activity.getString(R.string.setting_msg_del_record))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new DeleteRecordsListener(this))
				.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new KeepRecordsListener(this));
				builder.create().show();
				break;
			}

			case R.id.btnDelLearn:
			{
				// This is the same dialog shape as the record dialog; only the message and the Yes
				// and No listeners differ.
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
				.setMessage(activity.getString(R.string.setting_msg_del_learn))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new ClearLearnedListener(this))
				.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new KeepLearnedListener(this));
				builder.create().show();
				break;
			}

			case R.id.btnDelFavorite:
			{
				// Yes leads to resetFavoriteLevels, and No only cancels the dialog.
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
				.setMessage(activity.getString(R.string.setting_msg_del_favorite))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new ClearFavoritesListener(this))
				.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new KeepFavoritesListener(this));
				builder.create().show();
				break;
			}

			case R.id.btnDelTest:
			{
				// Yes leads to resetCorrectedAndWrongTimes, and No only cancels the dialog.
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.ALERT_TITLE_CONFIRMATION))
				.setMessage(activity.getString(R.string.setting_msg_del_test))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.COMMON_DLG_YES), new ClearTestResultsListener(this))
				.setNegativeButton(activity.getString(R.string.COMMON_DLG_NO), new KeepTestResultsListener(this));
				builder.create().show();
				break;
			}

			case R.id.btnReview:
				// Delegates to the ReviewLauncher singleton with this activity as the context.
				ReviewLauncher.getInstance().openReviewPage(activity);
				break;

			case R.id.btnMoreApps:
			{
				// An explicit intent to OtherAppActivity, started from the settings activity.
				Intent intent = new Intent(activity, OtherAppActivity.class);
				activity.startActivity(intent);
				break;
			}
			}
		}
	}

	/**
	 * Yes handler for the record dialog; it reaches the activity through the ButtonClickListener
	 * it was built with.
	 */
	private static class DeleteRecordsListener implements DialogInterface.OnClickListener {
		DeleteRecordsListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		/**
		 * Deletes every recording through a new SoundRecorder tied to the activity, then reports
		 * success with a short toast.
		 */
		public void onClick(DialogInterface dialog, int id) {
			SoundRecorder soundRecorder = new SoundRecorder(outer.activity);
			soundRecorder.deleteAllSounds();
			// The toast uses the application context, so it is not tied to the dialog that is
			// closing.
			Toast.makeText(
					outer.activity.getApplicationContext(),
					R.string.setting_msg_done_del_record,
					Toast.LENGTH_SHORT
			).show();
		}
	}

	/**
	 * No handler for the record dialog; the recordings are left as they are.
	 */
	private static class KeepRecordsListener implements DialogInterface.OnClickListener {
		KeepRecordsListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}

	/**
	 * Yes handler for the learned-count dialog.
	 */
	private static class ClearLearnedListener implements DialogInterface.OnClickListener {
		ClearLearnedListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		/**
		 * Runs only on Yes: resets every learned count in HistoryManager, then shows a short toast.
		 */
		public void onClick(DialogInterface dialog, int id) {
			HistoryManager.getInstance().resetLearnTimes();
			Toast.makeText(
					outer.activity.getApplicationContext(),
					R.string.setting_msg_done_del_learn,
					Toast.LENGTH_SHORT
			).show();
		}
	}

	/**
	 * No handler for the learned-count dialog.
	 */
	private static class KeepLearnedListener implements DialogInterface.OnClickListener {
		KeepLearnedListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		/**
		 * No button: closes the dialog and leaves the learned counts untouched.
		 */
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}

	/**
	 * Yes handler for the favorites dialog.
	 */
	private static class ClearFavoritesListener implements DialogInterface.OnClickListener {
		ClearFavoritesListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		/**
		 * Runs only on Yes for the favorite button: resets every favorite level, then shows a short
		 * toast.
		 */
		public void onClick(DialogInterface dialog, int id) {
			HistoryManager.getInstance().resetFavoriteLevels();
			Toast.makeText(
					outer.activity.getApplicationContext(),
					R.string.setting_msg_done_del_favorite,
					Toast.LENGTH_SHORT
			).show();
		}
	}

	/**
	 * No handler for the favorites dialog.
	 */
	private static class KeepFavoritesListener implements DialogInterface.OnClickListener {
		KeepFavoritesListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		/**
		 * No button: closes the dialog; the favorite levels are not reset.
		 */
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}

	/**
	 * Yes handler for the test-results dialog.
	 */
	private static class ClearTestResultsListener implements DialogInterface.OnClickListener {
		ClearTestResultsListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		/**
		 * Runs only on Yes for the test button: resets the corrected and wrong counts, then shows a short
		 * toast.
		 */
		public void onClick(DialogInterface dialog, int id) {
			HistoryManager.getInstance().resetCorrectedAndWrongTimes();
			Toast.makeText(
					outer.activity.getApplicationContext(),
					R.string.setting_msg_done_del_test,
					Toast.LENGTH_SHORT
			).show();
		}
	}

	/**
	 * No handler for the test-results dialog.
	 */
	private static class KeepTestResultsListener implements DialogInterface.OnClickListener {
		KeepTestResultsListener(ButtonClickListener outer) { this.outer = outer; }

		final ButtonClickListener outer;

		/**
		 * No button: closes the dialog; the corrected and wrong counts stay as they are.
		 */
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}

	/**
	 * Reacts to the auto-pronounce toggle after onCreate has set its initial state.
	 */
	private static class AutoPronounceListener implements CompoundButton.OnCheckedChangeListener {
		AutoPronounceListener(SettingActivity activity) { this.activity = activity; }

		final SettingActivity activity;

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The singleton is updated before saveSettings runs, so the saved state includes the
			// new value.
			SoundSettings.getInstance().setAutoPronounce(isChecked);
			((TEApplication)activity.getApplication()).saveSettings();
		}
	}

	/**
	 * Reacts to the sound-effect toggle in the same way: update the singleton, then save.
	 */
	private static class SoundEffectListener implements CompoundButton.OnCheckedChangeListener {
		SoundEffectListener(SettingActivity activity) { this.activity = activity; }

		final SettingActivity activity;

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Set first, then saved, just as for auto-pronounce.
			SoundSettings.getInstance().setSoundEffectEnabled(isChecked);
			((TEApplication)activity.getApplication()).saveSettings();
		}
	}

	/**
	 * Reacts when the user picks a font size in the spinner.
	 */
	private static class FontSizeSelectedListener implements AdapterView.OnItemSelectedListener {
		FontSizeSelectedListener(SettingActivity activity) { this.activity = activity; }

		final SettingActivity activity;

		/**
		 * Stores and saves the size for the chosen position; a position outside 0 to 2 stores 16.
		 */
		public void onItemSelected(AdapterView parent, View view, int pos, long id) {
			SoundSettings.getInstance().setFontSize(activity.fontSizeForIndex(pos));
			((TEApplication)activity.getApplication()).saveSettings();
		}

		/**
		 * Nothing to store when the selection is cleared, so the last saved size remains.
		 */
		public void onNothingSelected(AdapterView parent) {
		}
	}

	/**
	 * Touch hook on the font-size spinner; it does no work of its own.
	 */
	private static class FontSizeTouchListener implements View.OnTouchListener {
		FontSizeTouchListener(SettingActivity activity) { this.activity = activity; }

		final SettingActivity activity;

		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so normal spinner handling continues.
			return false;
		}
	}

	/**
	 * Reacts when the user picks a puzzle speed in the spinner.
	 */
	private static class PuzzleSpeedSelectedListener implements AdapterView.OnItemSelectedListener {
		PuzzleSpeedSelectedListener(SettingActivity activity) { this.activity = activity; }

		final SettingActivity activity;

		/**
		 * Stores and saves the speed for the chosen position: 0 stores 2, 2 stores 0, and anything else stores
		 * 2.
		 */
		public void onItemSelected(AdapterView parent, View view, int pos, long id) {
			// Goes through speedForIndex, so position 1 stores speed 1 and position 2 stores speed
			// 0.
			SoundSettings.getInstance().setPuzzleSpeed(activity.speedForIndex(pos));
			((TEApplication)activity.getApplication()).saveSettings();
		}

		/**
		 * With no selection, the last saved speed stays in place.
		 */
		public void onNothingSelected(AdapterView parent) {
		}
	}

	/**
	 * Touch hook on the puzzle-speed spinner, matching the font-size one.
	 */
	private static class PuzzleSpeedTouchListener implements View.OnTouchListener {
		PuzzleSpeedTouchListener(SettingActivity activity) { this.activity = activity; }

		final SettingActivity activity;

		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the spinner, so its dropdown still opens.
			return false;
		}
	}

}
