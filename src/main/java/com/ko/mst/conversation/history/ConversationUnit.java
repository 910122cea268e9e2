/*
 * Holds one unit's id, its name and its list of conversation entries, along with the
 * ConversationInfo it was created with.
 */
package com.ko.mst.conversation.history;

import java.util.List;

public class ConversationUnit {

	final ConversationInfo info;
	private int unitId;
	private String unitName;
	private List conversations;
	
	public ConversationUnit(ConversationInfo info) {
		this.info = info;
	}

	public int getUnitId() {
		return this.unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	public void setConversations(List conversations) {
		this.conversations = conversations;
	}

	public String getUnitName(){
		return unitName;
	}
	
	public List getConversations() {
		return conversations;
	}
}
