/*
 * Selects which HistoryManager entry list loadQuestionsByRange draws the quiz from.
 */
package com.ko.mst.conversation.history;

public enum QuestionRange {
	QuestionRangeAll,
	QuestionRangeStill,
	QuestionRangeMistake,
}
