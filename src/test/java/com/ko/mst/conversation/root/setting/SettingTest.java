/*
 * Robolectric tests of the settings screen, sharing sentence 30 through the HistoryManager
 * singleton and preferences through the SoundSettings singleton. The reset test seeds progress on
 * sentence 30 and a recording, answers each reset dialog "no" and then "yes", and checks memory
 * before and after HistoryManager.load(). The settings test changes the controls, overwrites the
 * in-memory values, and expects TEApplication.loadSettings() to bring the screen's choices back.
 * The last test checks the version text and the intents the review and more-apps buttons start.
 */
package com.ko.mst.conversation.root.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.ko.android.otherapp.OtherAppActivity;
import com.ko.mst.conversation.AppHost;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEApplication;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.sound.SoundSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * The activity is built through setup(), so it has gone through its full start-up, and it is
	 * returned only after AppHost.idle().
	 */
	private static SettingActivity open() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		AppHost.idle();
		return setting;
	}

	private static ConversationProgress entry() {
		// Looked up again on every call, so the checks after history.load() read whatever object
		// the manager holds then, not a reference kept from before.
		return HistoryManager.getInstance().findEntryById(30);
	}

	/**
	 * Taps the button and answers its dialog.
	 */
	private static void confirm(SettingActivity setting, int button, int answer) {
		// The dialog is taken as the latest one shown, so the click itself must open it; answer is
		// a DialogInterface button constant such as BUTTON_NEGATIVE or BUTTON_POSITIVE.
		setting.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(setting.getString(R.string.ALERT_TITLE_CONFIRMATION),
				Shadows.shadowOf(dialog).getTitle().toString());
		dialog.getButton(answer).performClick();
		AppHost.idle();
	}

	@Test
	public void eachResetAsksAndOnlyYesResetsMemoryAndDatabase() throws Exception {
		HistoryManager history = HistoryManager.getInstance();
		// Seeds all three counters of sentence 30 with nonzero values so each reset has something
		// to clear.
		history.markLearned(entry());
		history.setFavoriteLevel(entry(), 1);
		history.recordResult(entry(), -1);
		File recordings = AppHost.app().getDir("RecordedFiles", Context.MODE_PRIVATE);
		// Creates a recording for sentence 30 so the recording reset has a file to delete.
		new File(recordings, "sound_30.amr").createNewFile();
		SettingActivity setting = open();

		// The buttons and toasts arrays are paired by index, so their orders must match.
		int[] buttons = { R.id.btnDelRecord, R.id.btnDelLearn, R.id.btnDelFavorite, R.id.btnDelTest };
		for (int button : buttons) {
			confirm(setting, button, DialogInterface.BUTTON_NEGATIVE);
		}
		assertTrue(new File(recordings, "sound_30.amr").exists());
		// A product of the three counters is 0 if any of them was cleared, so one check covers
		// every "no" answer (for example 1 × 1 × 1 = 1).
		assertEquals(1, entry().getLearnTimes() * entry().getFavoriteLevel() * entry().getWrangTimes());

		int[] toasts = { R.string.setting_msg_done_del_record, R.string.setting_msg_done_del_learn,
				R.string.setting_msg_done_del_favorite, R.string.setting_msg_done_del_test };
		for (int i = 0; i < buttons.length; i++) {
			confirm(setting, buttons[i], DialogInterface.BUTTON_POSITIVE);
			assertEquals(setting.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		// The whole RecordedFiles directory is expected to be gone, not just the one file.
		assertFalse(recordings.exists());
		assertEquals(0, entry().getLearnTimes() + entry().getFavoriteLevel() + entry().getWrangTimes());
		// Reloading shows the resets reached the database and were not only made in memory.
		history.load();
		assertEquals(0, entry().getLearnTimes() + entry().getFavoriteLevel() + entry().getWrangTimes());
	}

	@Test
	public void togglesAndSpinnersSurviveARestart() {
		SettingActivity setting = open();
		setting.findViewById(R.id.tglAutoSound).performClick();
		setting.findViewById(R.id.tglSoundEffect).performClick();
		((Spinner) setting.findViewById(R.id.spinnerFontSize)).setSelection(2);
		((Spinner) setting.findViewById(R.id.spinnerPuzzelSpeed)).setSelection(0);
		// The clicks and selections settle before the in-memory values below are overwritten.
		AppHost.idle();

		// Each value is set away from what the screen chose, so the assertions pass only if
		// loadSettings() restores the stored choices.
		SoundSettings.getInstance().setAutoPronounce(false);
		SoundSettings.getInstance().setSoundEffectEnabled(true);
		SoundSettings.getInstance().setFontSize(0);
		SoundSettings.getInstance().setPuzzleSpeed(0);
		((TEApplication) AppHost.app()).loadSettings();
		assertTrue(SoundSettings.getInstance().isAutoPronounce());
		assertFalse(SoundSettings.getInstance().isSoundEffectEnabled());
		// The expected values show the mapping: font spinner position 2 is stored as 32, and speed
		// spinner position 0 is stored as 2.
		assertEquals(32, SoundSettings.getInstance().getFontSize());
		assertEquals(2, SoundSettings.getInstance().getPuzzleSpeed());
	}

	@Test
	public void versionReviewAndMoreApps() {
		SettingActivity setting = open();
		assertEquals("1.0.0", ((TextView) setting.findViewById(R.id.tvVersion)).getText().toString());

		setting.findViewById(R.id.btnReview).performClick();
		// Intents are taken in the order the clicks started them.
		Intent review = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=com.ko.mst.conversation.cn", review.getDataString());

		setting.findViewById(R.id.btnMoreApps).performClick();
		assertEquals(OtherAppActivity.class.getName(),
				AppHost.nextStarted().getComponent().getClassName());
	}
}
