/*
 * Robolectric tests of the sentence card pager, which is opened with an id array and a start index
 * as extras. They cover learned counting and saving, the header texts, favourites, audio cached
 * from the media database, the picture table, and the record/contrast lock. They also cover
 * silence auto-stop timing, recorder errors, auto-paging every 2000 ms per word of the
 * description, how recording holds that countdown, and auto-pronounce. Several checks read private
 * fields through AppHost.field, so they depend on those field names.
 */
package com.ko.mst.conversation.root.units.wordcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.mst.conversation.AppHost;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.media.MediaRepository;
import com.ko.mst.conversation.media.SoundPlayer;
import com.ko.mst.conversation.root.favorite.FavoriteActivity;
import com.ko.mst.conversation.root.units.UnitsListActivity;
import com.ko.mst.conversation.sound.SoundSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordCardTest {

	@Before
	public void registerMediaInfo() {
		// Runs before every test, so it comes before open() creates any player.
		AppHost.registerMediaInfo();
	}

	/**
	 * Opens the cards as the unit list, word list, favourites and quiz result do.
	 */
	private static WordCardActivity open(int index, int... ids) {
		// index is a position in ids, not an id; for example, open(2, unit2()) starts at id 25.
		WordCardActivity cards = Robolectric.buildActivity(WordCardActivity.class, new Intent()
				.putExtra("KeyConversation_Ids_Array", ids)
				.putExtra("KeyInit_Conversation_index", index)).setup().get();
		AppHost.idle();
		return cards;
	}

	private static int[] unit2() {
		// Unit 2 is ids 23 through 33, which is 11 sentences.
		int[] ids = new int[11];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = 23 + i;
		}
		return ids;
	}

	private static ConversationProgress entry(int id) {
		return HistoryManager.getInstance().findEntryById(id);
	}

	private static String text(WordCardActivity cards, int id) {
		return ((TextView) cards.findViewById(id)).getText().toString();
	}

	private static int backgroundRes(View view) {
		// Gives the resource id the background was inflated from, so tests can compare it with
		// R.xml drawables.
		return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static MediaPlayer player(WordCardActivity cards, int index) {
		// The players list follows page positions: the voice test opened on page 1 of three reads
		// player 1 and its neighbour as player 2.
		return (MediaPlayer) ((List) AppHost.field(cards.wordPlayer, "players")).get(index);
	}

	@Test
	public void eachShownPageCountsAsLearnedAndIsSaved() {
		WordCardActivity cards = open(2, unit2());
		assertEquals(2, cards.currentIndex);
		// Only pages actually shown count, so opening at id 25 leaves id 24 at 0.
		assertEquals(1, entry(25).getLearnTimes());
		assertEquals(0, entry(24).getLearnTimes());
		cards.scrollView.scrollToNext();
		AppHost.idle();
		assertEquals(1, entry(26).getLearnTimes());

		// Saved: a fresh load from the user database has both, and the unit list counts them.
		HistoryManager.getInstance().load();
		assertEquals(1, entry(25).getLearnTimes());
		UnitsListActivity units = Robolectric.buildActivity(UnitsListActivity.class,
				new Intent().putExtra("typeId", 1)).setup().get();
		View unitRow = ((ListView) units.findViewById(R.id.listView)).getChildAt(2);
		// Unit 2's row now shows 2 learned, namely ids 25 and 26.
		assertEquals(2, AppHost.field(unitRow.findViewById(R.id.progressView), "current"));
	}

	@Test
	public void countSubtitleAndTitleFollowThePage() {
		// Ids 1 and 34 come from different units and categories, so both header lines must change
		// with the page; the count is position + 1 over the array length.
		WordCardActivity cards = open(0, 1, 34);
		assertEquals("1/2", text(cards, R.id.tvCount));
		assertEquals("Unit 1 問候", text(cards, R.id.tvSubTitle));
		assertEquals("生活", text(cards, R.id.tvTitle));
		cards.scrollView.scrollToNext();
		AppHost.idle();
		assertEquals("2/2", text(cards, R.id.tvCount));
		assertEquals("Unit 3 約會", text(cards, R.id.tvSubTitle));
		assertEquals("愛情", text(cards, R.id.tvTitle));
	}

	@Test
	public void favoriteTogglesSavesAndShowsInTheFavorites() {
		WordCardActivity cards = open(0, 40);
		Button favorite = (Button) ((ViewGroup) cards.findViewById(R.id.navItemRight)).getChildAt(0);
		// btn_favorite1 marks a sentence that is not a favourite, and btn_favorite2 marks one that
		// is.
		assertEquals(R.xml.btn_favorite1, backgroundRes(favorite));

		favorite.performClick();
		assertEquals(1, entry(40).getFavoriteLevel());
		assertEquals(cards.getString(R.string.wordcard_msg_favorite_added), ShadowToast.getTextOfLatestToast());
		assertEquals(R.xml.btn_favorite2, backgroundRes(favorite));
		HistoryManager.getInstance().load();
		assertEquals(1, entry(40).getFavoriteLevel());
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		// The section of category 2, then the sentence.
		assertEquals(2, ((ListView) favorites.findViewById(R.id.listView)).getAdapter().getCount());

		// A fresh screen is opened to check that the saved favourite state is shown and can be
		// turned off.
		cards = open(0, 40);
		favorite = (Button) ((ViewGroup) cards.findViewById(R.id.navItemRight)).getChildAt(0);
		favorite.performClick();
		assertEquals(cards.getString(R.string.wordcard_msg_favorite_removed), ShadowToast.getTextOfLatestToast());
		assertEquals(R.xml.btn_favorite1, backgroundRes(favorite));
		HistoryManager.getInstance().load();
		assertEquals(0, entry(40).getFavoriteLevel());
		favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		// With no favourites left, not even a section header remains.
		assertEquals(0, ((ListView) favorites.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void voicePlaysThePagesAudioFromTheMediaDatabase() throws Exception {
		WordCardActivity cards = open(1, 23, 24, 25);
		cards.voiceButton.performClick();

		assertTrue(player(cards, 1).isPlaying());
		byte[] audio = MediaRepository.getInstance().queryRecord(24, SoundPlayer.TYPE_AUDIO).getData();
		// The page's audio is written to the cache as No_<id>.mp3 with the same bytes the
		// repository holds.
		assertArrayEquals(audio, Files.readAllBytes(new File(cards.getCacheDir(), "No_24.mp3").toPath()));

		// Closing the screen releases the preloaded neighbours too.
		MediaPlayer neighbour = player(cards, 2);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(cards);
		// END is the state a released MediaPlayer reaches, so page 2's preloaded player was
		// released too.
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(neighbour).getState());
	}

	@Test
	public void imageRecordsComeFromThePictureTable() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppHost.app().getDatabasePath("BBCoreData").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// This only works while BBCoreData has no ZBBPICTURE table yet; CREATE TABLE fails if one
		// exists.
		db.execSQL("CREATE TABLE ZBBPICTURE (ZINDEX INTEGER, ZDATA BLOB)");
		db.execSQL("INSERT INTO ZBBPICTURE VALUES (24, x'89504E47')");
		db.close();
		// The hex literal and the expected array are the same four bytes, so the blob comes back
		// unchanged.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' },
				MediaRepository.getInstance().queryRecord(24, SoundPlayer.TYPE_IMAGE).getData());
	}

	@Test
	public void recordLocksTheScreenAndContrastPlaysTheRecordingBack() throws Exception {
		WordCardActivity cards = open(0, 23, 24);
		ViewGroup screen = (ViewGroup) cards.findViewById(R.id.wordCardScrollView).getRootView()
				.findViewById(android.R.id.content);
		// content is the layout under android.R.id.content; recording adds one child to it as an
		// overlay and stopping removes it.
		ViewGroup content = (ViewGroup) screen.getChildAt(0);
		// There is no recording for id 23 yet, so there is nothing to compare against.
		assertFalse(cards.contrastButton.isEnabled());

		cards.recordButton.performClick();
		assertTrue(cards.recorder.isRecording());
		assertEquals(2, content.getChildCount());
		assertFalse(cards.rollButton.isEnabled());
		assertFalse(cards.voiceButton.isEnabled());
		assertFalse((Boolean) AppHost.field(cards.scrollView, "scrollingEnabled"));
		// The recording is named after the id of the current page, 23.
		assertEquals(cards.getDir("RecordedFiles", Context.MODE_PRIVATE) + "/sound_23.amr",
				cards.recorder.getRecordPath());
		cards.recordButton.performClick();
		assertFalse(cards.recorder.isRecording());
		assertEquals(1, content.getChildCount());
		assertTrue(cards.rollButton.isEnabled());
		assertTrue((Boolean) AppHost.field(cards.scrollView, "scrollingEnabled"));

		// Robolectric's recorder writes nothing: the test puts down the file, as the microphone would.
		new FileOutputStream(cards.recorder.getRecordPath()).close();
		// The cards are reopened only after the file exists, and only then is contrast expected to
		// be enabled.
		cards = open(0, 23, 24);
		assertTrue(cards.contrastButton.isEnabled());
		cards.contrastButton.performClick();
		assertTrue(cards.recorder.isPlaying());
		assertTrue(((MediaPlayer) AppHost.field(cards.recorder, "player")).isPlaying());
		// While the recording plays back, a new recording cannot start; the second click stops
		// playback and turns recording back on.
		assertFalse(cards.recordButton.isEnabled());
		cards.contrastButton.performClick();
		assertFalse(cards.recorder.isPlaying());
		assertTrue(cards.recordButton.isEnabled());
	}

	private static void idleFor(long ms) {
		// Moves the main looper's clock forward and runs the tasks that fall due.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void aStoppedRecordingsSilenceStopLeavesTheNextRecordingItsOwn() {
		// Robolectric's microphone is silent, so each recording arms a stop 2 s after it starts.
		WordCardActivity cards = open(0, 23, 24);
		cards.recordButton.performClick();
		idleFor(500);
		cards.recordButton.performClick();
		idleFor(500);
		// Timeline: start at 0 ms, stop at 500, start again at 1000. At 2500 the first recording's
		// stop (due at 2000) has passed without ending the new one, and by 3100 the new one's own
		// stop at 3000 has.
		cards.recordButton.performClick();
		idleFor(1500);
		assertTrue(cards.recorder.isRecording());
		idleFor(600);
		assertFalse(cards.recorder.isRecording());
	}

	@Test
	public void aRecorderErrorRemovesTheOverlayAndAFailedRestartLeavesTheScreenUsable() {
		WordCardActivity cards = open(0, 23, 24);
		ViewGroup content = (ViewGroup) ((ViewGroup) cards.findViewById(android.R.id.content)).getChildAt(0);
		cards.recordButton.performClick();
		MediaRecorder mediaRecorder = (MediaRecorder) AppHost.field(cards.recorder, "recorder");
		// The error is raised through the shadow's stored listener, just as the framework would
		// call it.
		Shadows.shadowOf(mediaRecorder).getErrorListener().onError(mediaRecorder,
				MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
		assertFalse(cards.recorder.isRecording());
		assertEquals(1, content.getChildCount());

		// The recorder was released, so the next start fails and must not leave the screen locked.
		cards.recordButton.performClick();
		// A failed start must undo the lock: scrolling and the voice button are both enabled
		// again.
		assertFalse(cards.recorder.isRecording());
		assertTrue((Boolean) AppHost.field(cards.scrollView, "scrollingEnabled"));
		assertTrue(cards.voiceButton.isEnabled());
	}

	@Test
	public void rollPagesOnTheWordCountDelayUntilStoppedOrTheLastPage() {
		WordCardActivity cards = open(0, unit2());
		cards.rollButton.performClick();
		AppHost.idle();
		// Starting roll moves to the next page at once.
		assertEquals(1, cards.currentIndex);
		assertEquals(R.xml.btn_pause, backgroundRes(cards.rollButton));

		// Splits on single spaces; a 4-word description would give an 8000 ms wait.
		int words = entry(24).getDescription().split(" ").length;
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(words * 2000 - 10));
		assertEquals(1, cards.currentIndex);
		// The page turns exactly at the delay, not before.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(2, cards.currentIndex);

		cards.rollButton.performClick();
		assertEquals(R.xml.btn_roll, backgroundRes(cards.rollButton));
		// After a pause no timer is left, so 30 seconds change nothing.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(2, cards.currentIndex);

		// Starting on the second-to-last page, roll reaches the last page and then stops itself
		// and disables its button.
		cards = open(9, unit2());
		cards.rollButton.performClick();
		AppHost.idle();
		assertEquals(10, cards.currentIndex);
		assertFalse(cards.rollButton.isEnabled());
		assertFalse(cards.autoPlayer.isRunning());
	}

	@Test
	public void recordingHoldsTheAutoPagingCountdownAndStoppingResumesIt() {
		WordCardActivity cards = open(0, unit2());
		cards.rollButton.performClick();
		AppHost.idle();
		int delay = entry(24).getDescription().split(" ").length * 2000;
		// 500 ms of the countdown remain when recording starts.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 500));
		cards.recordButton.performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// One second of recording turns no page, so the countdown is held.
		assertEquals(1, cards.currentIndex);
		cards.recordButton.performClick();
		// After stopping, the page turns once the 500 ms left have passed (490 plus 10), not after
		// a full restart of the delay.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(490));
		assertEquals(1, cards.currentIndex);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(2, cards.currentIndex);
	}

	@Test
	public void autoPronounceSettingPlaysEachShownPage() {
		// Set before the cards open, because the first page is expected to play as soon as it is
		// shown.
		SoundSettings.getInstance().setAutoPronounce(true);
		WordCardActivity cards = open(0, 23, 24);
		assertTrue(player(cards, 0).isPlaying());
		cards.scrollView.scrollToNext();
		AppHost.idle();
		assertTrue(player(cards, 1).isPlaying());
	}
}
