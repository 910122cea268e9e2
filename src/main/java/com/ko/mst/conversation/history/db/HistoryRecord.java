/*
 * Plain holder for the fields of one conversation row. Each field is nullable and is set
 * separately through its setter. The DbSchema passed to the constructor is stored in a final,
 * package-visible field and is never replaced.
 */
package com.ko.mst.conversation.history.db;

public class HistoryRecord {
	final DbSchema schema;
	/**
	 * These boxed Integer fields stay null until they are set, so unboxing an unset value throws
	 * NullPointerException.
	 */
	private Integer entryId;
	private Integer categoryId;
	private String title;
	private Integer groupId;
	private String groupName;
	private String description;
	private Integer sortOrder;
	private String content;

	public HistoryRecord(DbSchema schema) {
		this.schema = schema;
	}

	public void setEntryId(Integer entryId) {
		this.entryId = entryId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getEntryId() {
		return entryId;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public String getTitle() {
		return title;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

}
