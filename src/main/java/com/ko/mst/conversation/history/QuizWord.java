/*
 * One word tile: its text, its position in the sentence and the session it belongs to.
 */
package com.ko.mst.conversation.history;

public class QuizWord {
	public String text;
	final QuizSession quiz;

	public QuizWord(QuizSession quiz) {
		this.quiz = quiz;
	}

	public int index;
}
