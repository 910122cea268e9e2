/*
 * Holds one entry's study progress on top of what HistoryRecord provides. ConversationDao fills it
 * from the database and writes it back in saveProgress. learnTimes and correctedTimes are
 * package-private so ConversationType can filter on them directly.
 */
package com.ko.mst.conversation.history;

import com.ko.mst.conversation.history.db.HistoryRecord;

public class ConversationProgress extends HistoryRecord {
	final ConversationInfo info;	
	private int favoriteLevel;
	
	int learnTimes;	
	int correctedTimes;
	private int wrangTimes;
	private int lastResultType;
	
	public ConversationProgress(ConversationInfo info) {
		super(info);
		this.info = info;
	}

	public int getFavoriteLevel() {
		return this.favoriteLevel;
	}

	public void setFavoriteLevel(int favoriteLevel) {
		this.favoriteLevel = favoriteLevel;
	}
	
	public int getLearnTimes() {
		return this.learnTimes;
	}

	public void setLearnTimes(int learnTimes) {
		this.learnTimes = learnTimes;
	}

	public int getCorrectedTimes() {
		return this.correctedTimes;
	}

	public void setCorrectedTimes(int correctedTimes) {
		this.correctedTimes = correctedTimes;
	}
	
	public int getWrangTimes() {
		return this.wrangTimes;
	}

	public void setWrangTimes(int wrangTimes) {
		this.wrangTimes = wrangTimes;
	}

	public int getLastResultType() {
		return this.lastResultType;
	}

	public void setLastResultType(int lastResultType) {
		this.lastResultType = lastResultType;
	}

	public void incrementLearnTimes(){
		learnTimes++;
	}
	
	// 1 counts as a correct answer, -1 as a wrong one
	public void recordResult(int resultType){	
		// Any other value, such as 0, changes neither counter but still becomes lastResultType.
		// Calling recordResult(-1) twice adds 2 to wrangTimes and leaves lastResultType at -1.
		if(resultType == 1){
			correctedTimes++;
		}else if(resultType == -1){
			wrangTimes++;
		}
		lastResultType = resultType;
	}
}
