/*
 * Tests QuizSession, a shared singleton, on unit 1's 22 entries. It covers selection by id and at
 * random, scoring of a rebuilt sentence along with its recorded result, and the score bands. setUp
 * resets everything and shuffles a copy of the unit, so any ordering in the results comes from the
 * session, not from the input list. The calls must run in order: setOrder and setQuestionCount
 * before prepareQuestions, resetSession before nextQuestion, and the chosen pool words through
 * addAnswerWord before checkAnswer.
 */
package com.ko.mst.conversation.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.sound.SoundSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizSessionTest {
	/**
	 * Every test uses this same instance, so setUp's resetAll must clear whatever an earlier test
	 * left.
	 */
	private final QuizSession session = QuizSession.getInstance();
	private List<ConversationProgress> unit1;

	@Before
	public void setUp() {
		session.resetAll();
		// Only this copy is shuffled; the list the manager returned keeps its order.
		unit1 = new ArrayList<ConversationProgress>(HistoryManager.getInstance().getGroupEntries(1));
		Collections.shuffle(unit1);
	}

	private static int id(Object entry) {
		return ((ConversationProgress) entry).getEntryId();
	}

	@Test
	public void byIdTakesTheLowestIdsInOrderCappedByWhatIsAvailable() {
		session.setOrder(QuestionOrder.QuestionOrderNo);
		session.setQuestionCount(10);
		List questions = session.prepareQuestions(unit1);
		assertEquals(10, questions.size());
		for (int i = 0; i < 10; i++) {
			// The questions come out as ids 1 to 10 in ascending order although unit1 is shuffled,
			// so prepareQuestions sorts by entry id in this order mode.
			assertEquals(i + 1, id(questions.get(i)));
		}
		session.setQuestionCount(50);
		// Asking for 50 yields all 22 entries and never more than the unit holds.
		assertEquals(22, session.prepareQuestions(unit1).size());
	}

	@Test
	public void randomDrawsWithoutRepeatsCappedByWhatIsAvailable() {
		session.setOrder(QuestionOrder.QuestionOrderRandom);
		for (int count : new int[] { 10, 50 }) {
			session.setQuestionCount(count);
			List questions = session.prepareQuestions(unit1);
			HashSet<Object> distinct = new HashSet<Object>(questions);
			// A set size equal to the list size means no entry repeats. min(count, 22) gives 10
			// for the first pass and 22 for the second.
			assertEquals(Math.min(count, 22), distinct.size());
			assertEquals(distinct.size(), questions.size());
			assertTrue(unit1.containsAll(distinct));
		}
	}

	@Test
	public void onlyTheWholeSentenceInOrderIsRightAndEachResultIsRecorded() {
		session.setOrder(QuestionOrder.QuestionOrderNo);
		session.setQuestionCount(3);
		session.prepareQuestions(unit1);
		session.resetSession();

		ConversationProgress first = session.nextQuestion();
		List<QuizWord> pool = new ArrayList<QuizWord>(session.getWordPool());
		// The pool holds one word for each space-separated token of the description.
		assertEquals(first.getDescription().split(" ").length, pool.size());
		// The limit is 3000 ms per word times the puzzle speed plus one. For example, 4 words at
		// speed 0 give 12000 ms, and at speed 1 give 24000 ms.
		assertEquals(pool.size() * 3000 * (SoundSettings.getInstance().getPuzzleSpeed() + 1), session.getTimeLimit(), 0);
		// Sorting by each word's index rebuilds the sentence in order, so adding the whole pool
		// this way must count as right.
		pool.sort((a, b) -> a.index - b.index);
		for (QuizWord word : pool) {
			session.addAnswerWord(word);
		}
		assertTrue(session.checkAnswer());
		// checkAnswer records the result on the entry object itself, so its corrected count goes
		// from 0 to 1.
		assertEquals(1, first.getCorrectedTimes());

		ConversationProgress second = session.nextQuestion();
		pool = new ArrayList<QuizWord>(session.getWordPool());
		// Reversed order is scored wrong: the entry's wrong count becomes 1 and its last result is
		// marked -1.
		pool.sort((a, b) -> b.index - a.index);
		for (QuizWord word : pool) {
			session.addAnswerWord(word);
		}
		assertFalse(session.checkAnswer());
		assertEquals(1, second.getWrangTimes());
		assertEquals(-1, second.getLastResultType());

		// A word short is wrong too.
		ConversationProgress third = session.nextQuestion();
		pool = new ArrayList<QuizWord>(session.getWordPool());
		pool.sort((a, b) -> a.index - b.index);
		// Every word but the last, in order: a correct prefix still fails.
		for (QuizWord word : pool.subList(0, pool.size() - 1)) {
			session.addAnswerWord(word);
		}
		assertFalse(session.checkAnswer());
		assertEquals(1, third.getWrangTimes());
	}

	@Test
	public void scoreBandsPickImageCommentAndColour() {
		session.setQuestionCount(20);
		session.prepareQuestions(unit1);
		// With 20 questions each right answer is worth 5 percent, so 17, 16, 12 and 11 give 85,
		// 80, 60 and 55. That puts the well-done band above 80 and the study-harder band below 60.
		int[] rightAnswers = { 17, 16, 12, 11 };
		int[] images = { R.drawable.result_welldone, R.drawable.result_good, R.drawable.result_good,
				R.drawable.result_studyharder };
		int[] comments = { R.string.quiz_result_score_comment_welldone, R.string.quiz_result_score_comment_good,
				R.string.quiz_result_score_comment_good, R.string.quiz_result_score_comment_studyharder };
		int[] colours = { R.color.color_puzzle_result_welldone, R.color.color_puzzle_result_good,
				R.color.color_puzzle_result_good, R.color.color_puzzle_result_studyharder };
		for (int band = 0; band < rightAnswers.length; band++) {
			// resetSession clears the tally but keeps the prepared questions, so each band counts
			// from zero over the same list.
			session.resetSession();
			for (int i = 0; i < rightAnswers[band]; i++) {
				// The first n prepared questions are marked right; which entries they are does not
				// matter for the score.
				session.addCorrect((ConversationProgress) session.getQuestions().get(i));
			}
			assertEquals(rightAnswers[band] * 5, session.getScorePercent());
			assertEquals(images[band], session.getResultImage());
			assertEquals(comments[band], session.getResultCommentRes());
			assertEquals(colours[band], session.getResultColor());
		}
	}
}
