/*
 * Selects how prepareQuestions picks questions: by ascending entry id or at random.
 */
package com.ko.mst.conversation.history;

public enum QuestionOrder {
	QuestionOrderNo,
	QuestionOrderRandom,
}
