/*
 * Plays the quiz screens end to end under Robolectric's paused main looper. The unit list opens a
 * start screen, whose choices fill QuizSession. The running screen takes taps on its word pool and
 * advances on timers, and the result screen scores, lists, retries and returns. Time moves only
 * through idleFor: every answer is followed by 1000 ms of idling so the screen moves to its next
 * question, and a timeout is produced by idling the session's time limit. Each test starts from
 * freshSession because QuizSession is a single shared instance.
 */
package com.ko.mst.conversation.root.quiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.mst.conversation.AppHost;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.history.QuestionOrder;
import com.ko.mst.conversation.history.QuestionRange;
import com.ko.mst.conversation.history.QuizSession;
import com.ko.mst.conversation.history.QuizWord;
import com.ko.mst.conversation.root.units.wordcard.WordCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest {

	@Before
	public void freshSession() {
		// resetAll runs first, then range, order and count are set: all units, in id order, 10
		// questions. Leftovers from an earlier test therefore cannot change which questions are
		// drawn.
		QuizSession.getInstance().resetAll();
		QuizSession.getInstance().setRange(QuestionRange.QuestionRangeAll);
		QuizSession.getInstance().setOrder(QuestionOrder.QuestionOrderNo);
		QuizSession.getInstance().setQuestionCount(10);
	}

	private static void idleFor(long ms) {
		// Advances the looper's clock by ms and runs every task that falls due, which is how the
		// running screen's delays and countdown fire.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static ConversationProgress entry(int id) {
		return HistoryManager.getInstance().findEntryById(id);
	}

	/**
	 * Taps the pool's words in sentence order, or in the reverse order.
	 */
	private static void answer(QuizRunningActivity running, boolean inOrder) {
		ViewGroup pool = (ViewGroup) running.findViewById(R.id.poolView);
		List<View> words = new ArrayList<View>();
		for (int i = 0; i < pool.getChildCount(); i++) {
			words.add(pool.getChildAt(i));
		}
		// Each pool view carries its QuizWord as its tag. Sorting by its index gives sentence
		// order, and negating the comparison gives the reverse.
		words.sort((a, b) -> (inOrder ? 1 : -1)
				* (((QuizWord) a.getTag()).index - ((QuizWord) b.getTag()).index));
		for (View word : words) {
			word.performClick();
		}
	}

	private static QuizStartActivity startScreen(int unit) {
		QuizUnitsListActivity units = Robolectric.buildActivity(QuizUnitsListActivity.class).setup().get();
		ListView list = (ListView) units.findViewById(R.id.listView);
		// Row 0 is the first section's header, so unit 1 and unit 2 sit at positions 1 and 2. Unit
		// number equals position only for these two units.
		list.performItemClick(list.getChildAt(unit), unit, unit);
		// The click only queues the start screen; starting it here runs its setup.
		return AppHost.start(AppHost.nextStarted());
	}

	/**
	 * Runs unit 2's ten questions, answering question n in order when right holds for n, and opens
	 * the result.
	 */
	private static QuizResultActivity resultOf(IntPredicate right) {
		QuizStartActivity start = startScreen(2);
		start.startButton.performClick();
		QuizRunningActivity running = AppHost.start(AppHost.nextStarted());
		// Each of the ten questions is answered and then idled 1000 ms so the next one appears;
		// after the tenth, the result screen is queued.
		for (int question = 1; question <= 10; question++) {
			answer(running, right.test(question));
			idleFor(1000);
		}
		return AppHost.start(AppHost.nextStarted());
	}

	@Test
	public void unitListShowsAnsweredRightProgressAndOpensTheStartScreen() {
		// One right answer for entry 23, unit 2's first question, recorded before the list is
		// built.
		HistoryManager.getInstance().recordResult(entry(23), 1);
		QuizUnitsListActivity units = Robolectric.buildActivity(QuizUnitsListActivity.class).setup().get();
		ListView list = (ListView) units.findViewById(R.id.listView);
		// Six sections, each a header plus two units.
		assertEquals(6 * 3, list.getAdapter().getCount());
		View row = list.getChildAt(2);
		assertEquals("Unit 2 購物", ((TextView) row.findViewById(R.id.tvUnit)).getText().toString());
		// Progress is read from the view's private fields: 1 answered right out of unit 2's 11
		// entries.
		assertEquals(1, AppHost.field(row.findViewById(R.id.progressView), "current"));
		assertEquals(11, AppHost.field(row.findViewById(R.id.progressView), "total"));

		list.performItemClick(row, 2, 2);
		assertEquals(QuizStartActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		// The click stores the unit in the session, so the current range loads unit 2's 11
		// entries.
		assertEquals(11, QuizSession.getInstance().loadQuestionsByRange().size());
	}

	@Test
	public void startScreenEnablesCountsByWhatTheRangeHolds() {
		QuizStartActivity start = startScreen(1);
		// Unit 1 holds 22 entries: a count of 20 can be drawn, 50 cannot.
		assertTrue(start.count20Button.isEnabled());
		assertFalse(start.count50Button.isEnabled());
		start.count20Button.performClick();
		assertTrue(start.count20Button.isSelected());

		// Nothing in unit 1 has been answered wrong yet, so the mistake scope allows no count and
		// disables start.
		start.scopeMistakeButton.performClick();
		assertTrue(start.scopeMistakeButton.isSelected());
		assertFalse(start.countAllButton.isEnabled());
		assertFalse(start.startButton.isEnabled());

		// Back to the whole unit: the chosen count of 20 and random order carry through to the
		// questions that start prepares.
		start.scopeAllButton.performClick();
		start.orderRandomButton.performClick();
		assertTrue(start.orderRandomButton.isSelected());
		start.startButton.performClick();
		assertEquals(20, QuizSession.getInstance().getQuestions().size());
		assertEquals(QuizRunningActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void runningScoresRebuiltSentencesSavesResultsAndOffersTheMistakes() {
		QuizStartActivity start = startScreen(2);
		start.startButton.performClick();
		QuizRunningActivity running = AppHost.start(AppHost.nextStarted());
		assertEquals("1/10", ((TextView) running.findViewById(R.id.tvNo)).getText().toString());
		// The first question shows the content of entry 23.
		assertEquals(entry(23).getContent(), ((TextView) running.findViewById(R.id.tvJp)).getText().toString());

		// Question 1 is answered in order and so is right; question 2 is answered reversed and so
		// is wrong.
		answer(running, true);
		idleFor(1000);
		answer(running, false);
		idleFor(1000);
		// The third question runs out of time.
		idleFor((long) QuizSession.getInstance().getTimeLimit());
		// The extra 1000 ms lets the screen move on after the timeout, just as after a tap.
		idleFor(1000);
		for (int question = 4; question <= 10; question++) {
			answer(running, true);
			idleFor(1000);
		}
		// The running screen stays under the result, which reopens it with CLEAR_TOP.
		assertFalse(running.isFinishing());
		assertEquals(QuizResultActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

		// History is loaded again and entries fetched anew, so the checks read what the run saved.
		HistoryManager.getInstance().load();
		assertEquals(1, entry(23).getCorrectedTimes());
		assertEquals(1, entry(24).getWrangTimes());
		assertEquals(1, entry(23).getLastResultType());
		assertEquals(-1, entry(24).getLastResultType());
		// Entry 25, the question that timed out, is recorded neither right nor wrong.
		assertEquals(0, entry(25).getCorrectedTimes() + entry(25).getWrangTimes());
		start = startScreen(2);
		start.scopeMistakeButton.performClick();
		// Only entry 24 counts as a mistake, so the mistake scope holds one question.
		assertEquals(1, QuizSession.getInstance().loadQuestionsByRange().size());
		assertTrue(start.countAllButton.isEnabled());
		// With one mistake, the all-questions count is enabled and the count of 10 is not.
		assertFalse(start.count10Button.isEnabled());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void timerPieGrowsWithElapsedTimeAndTheLastSecondsWarn() {
		QuizStartActivity start = startScreen(2);
		start.startButton.performClick();
		QuizRunningActivity running = AppHost.start(AppHost.nextStarted());
		// After half the limit, about half of the pie should be red against light grey.
		long limit = (long) QuizSession.getInstance().getTimeLimit();
		idleFor(limit / 2);
		View timer = running.findViewById(R.id.timerView);
		Bitmap bitmap = Bitmap.createBitmap(timer.getWidth(), timer.getHeight(), Bitmap.Config.ARGB_8888);
		timer.draw(new Canvas(bitmap));
		int red = 0;
		int grey = 0;
		// Only exact red and light grey pixels are counted, so antialiased edges and the
		// background drop out of the ratio; the 0.05 tolerance covers the rest.
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
				grey += bitmap.getPixel(x, y) == Color.LTGRAY ? 1 : 0;
			}
		}
		assertEquals(0.5, red / (double) (red + grey), 0.05);

		// The screen's effect player keeps its SoundPool private; the pool's shadow records which
		// resources were played.
		SoundPool effects = (SoundPool) AppHost.field(running.soundPlayer, "soundPool");
		assertFalse(Shadows.shadowOf(effects).wasResourcePlayed(R.raw.warning));
		// The second half reaches the full limit, passing through the final seconds, where the
		// warning sound must have played.
		idleFor(limit / 2);
		assertTrue(Shadows.shadowOf(effects).wasResourcePlayed(R.raw.warning));
	}

	@Test
	public void resultScoresListsRedoesAndGoesBack() {
		// Questions 1, 2 and 6 to 10 are right and 3 to 5 are wrong, giving 7 of 10: 70, in the
		// good band.
		QuizResultActivity result = resultOf(question -> question < 3 || question > 5);
		// Idle before reading the score, so any work the result screen posted has run.
		AppHost.idle();
		assertEquals("70", ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
		assertEquals(result.getString(R.string.quiz_result_score_comment_good),
				((TextView) result.findViewById(R.id.tvComment)).getText().toString());
		assertEquals(R.drawable.result_good, Shadows.shadowOf(
				((ImageView) result.findViewById(R.id.imgResult)).getDrawable()).getCreatedFromResId());
		assertEquals("Unit 2 購物", ((TextView) result.findViewById(R.id.tvNo)).getText().toString());
		ListView list = (ListView) result.findViewById(R.id.listView);
		// Rows follow the questions from position 0: row 1 is question 2, right, and row 2 is
		// question 3, wrong.
		assertEquals(R.drawable.result_list_icon_corrected, Shadows.shadowOf(((ImageView) list.getChildAt(1)
				.findViewById(R.id.imgResult)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.result_list_icon_wrang, Shadows.shadowOf(((ImageView) list.getChildAt(2)
				.findViewById(R.id.imgResult)).getDrawable()).getCreatedFromResId());

		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent cards = AppHost.nextStarted();
		assertEquals(WordCardActivity.class.getName(), cards.getComponent().getClassName());
		// Tapping row 2 opens the cards at index 2, over the ids of all ten questions.
		assertEquals(2, cards.getIntExtra("KeyInit_Conversation_index", -1));
		assertEquals(10, cards.getIntArrayExtra("KeyConversation_Ids_Array").length);

		// Retry runs the same questions again; a new run starts from the first.
		result.findViewById(R.id.btnRetry).performClick();
		Intent retry = AppHost.nextStarted();
		assertEquals(QuizRunningActivity.class.getName(), retry.getComponent().getClassName());
		// Retry keeps the ten questions and reopens the running screen with CLEAR_TOP, since that
		// instance still lies under the result.
		assertTrue((retry.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(10, QuizSession.getInstance().getQuestions().size());

		result.findViewById(R.id.btnMistake).performClick();
		// The mistake button starts a new run made only of the three wrong questions, kept in
		// their original order.
		QuizRunningActivity running = AppHost.start(AppHost.nextStarted());
		assertEquals("1/3", ((TextView) running.findViewById(R.id.tvNo)).getText().toString());
		int[] mistakes = new int[3];
		for (int i = 0; i < 3; i++) {
			mistakes[i] = ((ConversationProgress) QuizSession.getInstance().getQuestions().get(i)).getEntryId();
		}
		assertArrayEquals(new int[] { 25, 26, 27 }, mistakes);

		// Back from the result leaves the quiz for the unit list, again with CLEAR_TOP so the quiz
		// screens above it are removed.
		result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = AppHost.nextStarted();
		assertEquals(QuizUnitsListActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void anAllRightRunShowsTheAllRightImageInsteadOfTheMistakeButton() {
		QuizResultActivity result = resultOf(question -> true);
		assertEquals("100", ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
		// With every answer right, the all-right image shows and the mistake button is GONE,
		// taking no space.
		assertEquals(View.VISIBLE, result.findViewById(R.id.imgAllRight).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.btnMistake).getVisibility());
	}
}
