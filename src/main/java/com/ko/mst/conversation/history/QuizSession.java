/*
 * Runs a word-ordering quiz over conversation entries from one shared instance. The range, order,
 * question count and data set decide what getPreparedQuestions loads from HistoryManager and how
 * it selects questions. Each nextQuestion call advances to the next question, shuffles its
 * description's words into wordPool, and scales the time values to the word count. The UI builds
 * answerWords through addAnswerWord and removeAnswerWord, and checkAnswer compares them with the
 * description and records the result. correctList and wrongList change only through addCorrect and
 * addWrong, and the result methods grade the share of correct answers.
 */
package com.ko.mst.conversation.history;

import com.ko.android.debug.DebugLog;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.sound.SoundSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class QuizSession {

	private static final QuizSession instance = new QuizSession();
	
	/**
	 * These are the defaults that resetAll restores; nextQuestion overwrites both for each
	 * question.
	 */
	private float timeLimit = 3000;
	private float timeStep = 500;
	private int dataSet = 1;
	private QuestionRange range = QuestionRange.QuestionRangeAll;
	private int questionCount = 10;
	private QuestionOrder order =QuestionOrder.QuestionOrderNo;
	
	/**
	 * -1 means no question has been shown yet, so the first nextQuestion call lands on index 0.
	 */
	private int currentIndex = -1;
	private List questions = new ArrayList();
	private List correctList = new ArrayList();
	private List wrongList = new ArrayList();
	private ConversationProgress currentConversation;
	private List answerWords = new ArrayList();
	private List wordPool = new ArrayList();

	private QuizSession() {
		// empty
	}

	public static QuizSession getInstance() {
		return instance;
	}	
	
	/**
	 * Returns up to count distinct elements drawn from a copy of listSrc, so the caller's list is
	 * untouched. A count above the size is capped: 5 items with count 10 give all 5 in random
	 * order. Each pick is removed from the copy, so none repeats. A null source is logged and null
	 * is returned.
	 */
	private static List pickRandom(List listSrc, int count){
		List list = null;
		if (listSrc == null) {
			DebugLog.debug("getRandomListFromList error: listSrc is null");
		}else{
			List listAll = new ArrayList();
			listAll.addAll(listSrc);
			int requestCount = count;
			if(listAll.size() < count){
				count = listAll.size();
				DebugLog.debug("getRandomListFromList warnning:requestCount:" + String.valueOf(requestCount)
						+"   listAll.size:" + String.valueOf(listAll.size()));
			}
			list = new ArrayList();
			while (list.size() < count) {
				final int seed = listAll.size();
				final int rand = new Random().nextInt(seed);		
				list.add(listAll.get(rand));
				listAll.remove(rand);
			}
		}
		return list;
	}
	
	/**
	 * Sorts src itself by ascending entry id, so the caller's list is reordered, then copies its
	 * first count elements. A count of 0 or less gives an empty list.
	 */
	private static List takeSortedPrefix(List src, int count) {
		Collections.sort(src, new Comparator<ConversationProgress>() {
			@Override
			public int compare(ConversationProgress e1, ConversationProgress e2) {
				return e1.getEntryId()-e2.getEntryId();
			}
		});
		List list = new ArrayList();
		for(int i=0;i<src.size();i++){
			if(i<count){
				list.add(src.get(i));
			}else{
				break;
			}
		}
		return list;
	}
	
	/**
	 * Splits the trimmed description on single spaces, so two spaces in a row produce an empty
	 * word. Each QuizWord keeps its original position in index, and pickRandom over the full size
	 * acts as a shuffle. The words are appended to wordPool, which is why nextQuestion clears the
	 * pool first.
	 */
	private List buildWordPool() {
		final List words = new ArrayList();
		final String description = this.currentConversation.getDescription();

		String[] slice = description.trim().split(" ");
		for(int i=0;i<slice.length;i++){
			QuizWord word = new QuizWord(this);
			word.index = i;
			word.text = slice[i];
			words.add(word);
		}
		wordPool.addAll(pickRandom(words,words.size()));
		return wordPool;
	}
	
	/**
	 * Refills the session's own questions list and returns that same list, so a later resetAll
	 * also empties what the caller holds.
	 */
	public List prepareQuestions(List src) {
		questions.clear();
		List randomResult;
		switch (this.order) {
		case QuestionOrderRandom:
			randomResult = pickRandom(src,this.questionCount);
			questions.addAll(randomResult);
			break;
		case QuestionOrderNo:
		default:
			randomResult = takeSortedPrefix(src,this.questionCount);
			questions.addAll(randomResult);
			break;
		}

		return questions;
	}
	
	public void setDataSet(int dataSet) {
		this.dataSet = dataSet;
	}

	/**
	 * Duplicates are rejected by equals. correctList and wrongList are checked separately, so one
	 * entry can appear in both.
	 */
	public void addCorrect(ConversationProgress info) {
		if(!correctList.contains(info)){
			correctList.add(info);
		}
	}
	
	public void addAnswerWord(QuizWord word) {
		this.answerWords.add(word);
	}

	public void setOrder(QuestionOrder order) {
		this.order = order;
	}

	public void setRange(QuestionRange range) {
		this.range = range;
	}

	/**
	 * Starts a new round over the same prepared questions, keeping timeLimit, timeStep and the
	 * settings.
	 */
	public void resetSession() {
		this.currentIndex = -1;
		this.correctList.clear();
		this.wrongList.clear();
		this.answerWords.clear();
		this.wordPool.clear();
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public void addWrong(ConversationProgress info) {
		if(!wrongList.contains(info)){
			wrongList.add(info);
		}
	}

	public void removeAnswerWord(QuizWord word) {
		this.answerWords.remove(word);
	}

	/**
	 * Also empties questions and restores the time defaults, but keeps range, order, question
	 * count and data set.
	 */
	public void resetAll() {
		this.timeLimit = 3000;
		this.timeStep = 500;
		this.currentIndex = -1;
		this.correctList.clear();
		this.wrongList.clear();
		this.questions.clear();
		this.answerWords.clear();
		this.wordPool.clear();
	}

	public List getPreparedQuestions() {
		List questionSet = loadQuestionsByRange();
		return prepareQuestions(questionSet); 
	}
	
	public List loadQuestionsByRange(){
		List result = null;
		switch (this.range) {
		case QuestionRangeStill:
			result =  HistoryManager.getInstance().getUnstartedEntries(dataSet);
			break;
		case QuestionRangeMistake:
			result =  HistoryManager.getInstance().getWrongEntries(dataSet);
			break;
		case QuestionRangeAll:
		default:
			result =  HistoryManager.getInstance().getGroupEntries(dataSet);
			break;
		}
		return result;
	}

	public List getQuestions() {
		return this.questions;
	}
	
	public List getCorrectList() {
		return this.correctList;
	}

	public List getWrongList() {
		return this.wrongList;
	}

	/**
	 * Clearing answerWords and wordPool first keeps the previous question's words out. Past the
	 * last question it logs and returns null, leaving currentConversation and the time values as
	 * they were.
	 */
	public ConversationProgress nextQuestion() {
		this.answerWords.clear();
		this.wordPool.clear();

		this.currentIndex++;
		
		ConversationProgress result = null;

		if(currentIndex >= 0 && currentIndex < questions.size()){
			result = (ConversationProgress)questions.get(currentIndex);
			currentConversation = result;
			this.buildWordPool();

			// Both values scale with word count and puzzle speed. For example, 4 words and a speed
			// of 1 give 4*3000*2 = 24000 and 500*4*2 = 4000.
			timeLimit = wordPool.size()*3000*(SoundSettings.getInstance().getPuzzleSpeed()+1);
			timeStep = 500.0F*wordPool.size()*(SoundSettings.getInstance().getPuzzleSpeed()+1);
		}else{
			DebugLog.error("_showingIndex:" + currentIndex + " outOfBound!!!");
		}
		return result;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public List getWordPool() {
		return this.wordPool;
	}

	public boolean checkAnswer() {
	    
		boolean correctAnswer = true;
		String description = currentConversation.getDescription();
		String[] slice = description.trim().split(" ");
		
		if(this.answerWords.size()>=slice.length){
			for(int i=0;i<slice.length;i++){
				QuizWord quizWord = (QuizWord)this.answerWords.get(i);
				if(!quizWord.text.equals(slice[i])){
					correctAnswer = false;
					break;
				}
			}
		}else{
			correctAnswer = false;
		}
		
		// 1 marks a correct answer, -1 a wrong one
		int score = 1;
		if(!correctAnswer){
			score = -1;
		}
		currentConversation.setLastResultType(score);
		HistoryManager.getInstance().recordResult(currentConversation, score);
		
		return correctAnswer;
	}
	
	
	/**
	 * Sets the entry's last result to 0 without recording it through HistoryManager or changing
	 * any counter.
	 */
	public void markUnanswered(){
		int score = 0;
		currentConversation.setLastResultType(score);
	}

	public List getAnswerWords() {
		return this.answerWords;
	}

	public int getScorePercent() {
		// Truncated share of the prepared questions that are in the correct list: 3 of 10 gives 30.
		// With no questions and no correct answers, 0/0 is NaN and casts to 0.
		int percent = (int)(((float)correctList.size()/(float)questions.size())*100);
		return percent;
	}

	/**
	 * 85 percent or more gives welldone, 60 to 84 gives good, and anything lower gives
	 * studyharder. For example, 8 correct out of 10 is 80 and picks good. getResultCommentRes and
	 * getResultColor use the same cut-offs.
	 */
	public int getResultImage() {
		int resourceId = R.drawable.result_studyharder;
		int percent = getScorePercent();
		if(percent >= 85){
			resourceId = R.drawable.result_welldone;
		}else if(percent >= 60){
			resourceId = R.drawable.result_good;
		}
		return resourceId;
	}
	
	public int getResultCommentRes() {
		int resourceId = R.string.quiz_result_score_comment_studyharder;
		int percent = getScorePercent();
		if(percent >= 85){
			resourceId = R.string.quiz_result_score_comment_welldone;
		}else if(percent >= 60){
			resourceId = R.string.quiz_result_score_comment_good;
		}
		return resourceId;
	}

	public int getResultColor() {
		int resourceId = R.color.color_puzzle_result_studyharder;
		int percent = getScorePercent();
		if(percent >= 85){
			resourceId = R.color.color_puzzle_result_welldone;
		}else if(percent >= 60){
			resourceId = R.color.color_puzzle_result_good;
		}
		return resourceId;
	}

	public float getTimeLimit() {
		return timeLimit;
	}

	public float getTimeStep() {
		return timeStep;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public QuestionRange getRange() {
		return range;
	}

	public QuestionOrder getOrder() {
		return order;
	}
}
