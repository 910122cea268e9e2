/*
 * Groups the conversation entries of one type and answers progress questions about them.
 * setConversations must supply a list of ConversationProgress before the filter or search methods
 * run, because they iterate that list and cast each element.
 */
package com.ko.mst.conversation.history;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConversationType {

	final ConversationInfo info;
	private int typeId;
	private String typeName;
	private int categoryId;
	private List conversations;
	
	public ConversationType(ConversationInfo info) {
		this.info = info;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public void setConversations(List conversations) {
		this.conversations = conversations;
	}

	public String getTypeName(){
		return typeName;
	}
	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public List getConversations() {
		return this.conversations;
	}

	/**
	 * Keeps entries studied at least once, in list order. A new list is returned, so the stored
	 * list is unchanged.
	 */
	public List getLearnedConversations() {
		ArrayList learnedConversations = new ArrayList();
		Iterator iterator = this.conversations.iterator();
		while (iterator.hasNext()) {
			ConversationProgress progress = (ConversationProgress) iterator.next();
			if (progress.learnTimes > 0) {
				learnedConversations.add(progress);
			}
		}
		return learnedConversations;
	}
	
	public List getCorrectedConversations() {
		ArrayList correctedConversations = new ArrayList();
		Iterator iterator = this.conversations.iterator();
		while (iterator.hasNext()) {
			ConversationProgress progress = (ConversationProgress) iterator.next();
			if (progress.correctedTimes > 0) {
				correctedConversations.add(progress);
			}
		}
		return correctedConversations;
	}

	/**
	 * Returns the position of the first entry with learnTimes 0, or 0 when there is none or the
	 * list is empty. Learn counts [2, 0, 0] give 1, and [1, 1] give 0.
	 */
	public int findFirstUnlearnedIndex(){
		int result = 0;
		for(int i=0;i<conversations.size();i++){
			ConversationProgress progress = (ConversationProgress)conversations.get(i);
			if(progress.learnTimes == 0){
				result = i;
				break;
			}
		}
		return result;
	}

}
