/*
 * Singleton in-memory index of the conversation progress rows loaded from ConversationDao. load
 * builds a two-level tree: categories (ConversationUnit) hold groups (ConversationType), which
 * hold progress entries. The query methods filter either that tree or the flat entries list.
 * Updates change an entry object in place and then persist it, or run a bulk reset, through the
 * DAO, so the cached lists and the database stay in step. load must run before any query, because
 * every list starts out null.
 */
package com.ko.mst.conversation.history;

import com.ko.android.common.GroupedList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryManager {
	private static HistoryManager instance = new HistoryManager();
	/**
	 * Filled by load. categories keeps first-seen order and each category holds its groups; groups
	 * holds the group objects; entries holds every row returned by the DAO, including those
	 * skipped while building the tree.
	 */
	private List categories;
	private List groups;
	private List entries;

	private HistoryManager() {
	}

	public static HistoryManager getInstance() {
		return instance;
	}

	private boolean hasCategory(int categoryId) {
		if (categories == null || categories.size() == 0) {
			return false;
		}

		for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
			ConversationUnit category = (ConversationUnit) iterator.next();
			if (categoryId == category.getUnitId()) {
				return true;
			}
		}
		return false;
	}

	private boolean hasGroup(int groupId) {
		if (groups == null || groups.size() == 0) {
			return false;
		}

		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			ConversationType group = (ConversationType) iterator.next();
			if (groupId == group.getTypeId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the group's own progress list, not a copy, or null when no group has that id.
	 */
	public List getGroupEntries(int groupId) {
		List histories = null;

		for (Iterator it = groups.iterator(); it.hasNext();) {
			ConversationType group = (ConversationType) it.next();
			if (groupId == group.getTypeId()) {
				histories = group.getConversations();
				break;
			}
		}

		return histories;
	}

	public void markLearned(ConversationProgress entry) {
		entry.incrementLearnTimes();
		ConversationDao.getInstance().saveProgress(entry);
	}

	public void setFavoriteLevel(ConversationProgress entry, int level) {
		entry.setFavoriteLevel(level);
		ConversationDao.getInstance().saveProgress(entry);
	}

	/**
	 * An entry counts as unstarted when it has neither wrong nor correct answers recorded.
	 */
	public List getUnstartedEntries(int groupId) {
		List histories = getGroupEntries(groupId);
		List result = new ArrayList();

		for (Iterator iterator = histories.iterator(); iterator.hasNext();) {
			ConversationProgress progress = (ConversationProgress) iterator
					.next();
			if (progress.getWrangTimes() == 0 && progress.getCorrectedTimes() == 0) {
				result.add(progress);
			}
		}
		return result;
	}

	/**
	 * Grouping works on runs of consecutive rows. A new group starts whenever the group id differs
	 * from the previous row's, and a new category starts only when the category id also changes at
	 * that boundary. For example, rows (category 1, group 10), (1, 10), (1, 11), (2, 20) give
	 * category 1 with groups 10 and 11, and category 2 with group 20. Each category takes its name
	 * from the title of its first row.
	 */
	public void load() {

		int prevCategoryId = -1;
		int prevGroupId = -1;
		List conversationList = null;
		List conversations = null;

		entries = ConversationDao.getInstance().getAllConversations();

		categories = new ArrayList();
		groups = new ArrayList();

		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			ConversationProgress progress = (ConversationProgress) iterator
					.next();

			// entries of category 7 are skipped
			if (progress.getCategoryId() == 7)
				continue;

			if (prevGroupId != progress.getGroupId()) {
				ConversationType group = new ConversationType(new ConversationInfo());
				group.setTypeId(progress.getGroupId());
				group.setTypeName(progress.getGroupName());
				group.setCategoryId(progress.getCategoryId());

				conversationList = new ArrayList();
				group.setConversations(conversationList);
				prevGroupId = group.getTypeId();

				// When a group id comes back after a different group, the new object is still
				// filled and attached to the current category, but it is not added to groups, so
				// lookups by id find only the first run.
				if (!hasGroup(group.getTypeId())) {
					groups.add(group);
				}

				if (prevCategoryId != progress.getCategoryId()) {
					ConversationUnit category = new ConversationUnit(new ConversationInfo());
					category.setUnitId(progress.getCategoryId());
					category.setUnitName(progress.getTitle());
					conversations = new ArrayList();
					category.setConversations(conversations);

					prevCategoryId = category.getUnitId();

					if (!hasCategory(category.getUnitId())) {
						categories.add(category);
					}
				}
				// Each new group run is added to the current category's list.
				conversations.add(group);
			}

			conversationList.add(progress);
		}
	}

	public void recordResult(ConversationProgress entry, int resultType) {
		entry.recordResult(resultType);
		ConversationDao.getInstance().saveProgress(entry);
	}

	public List getWrongEntries(int groupId) {
		List histories = getGroupEntries(groupId);
		List result = new ArrayList();

		for (Iterator it = histories.iterator(); it.hasNext();) {
			ConversationProgress progress = (ConversationProgress) it.next();
			if (progress.getWrangTimes() > 0) {
				result.add(progress);
			}
		}
		return result;
	}

	/**
	 * Collects only entries whose favourite level is exactly 1, keyed by their title. It scans the
	 * flat entries list, so rows left out of the tree are included.
	 */
	public GroupedList getFavoriteMap() {

		GroupedList gList = new GroupedList();

		for (Iterator it = entries.iterator(); it.hasNext();) {
			ConversationProgress entry = (ConversationProgress) it.next();
			if (entry.getFavoriteLevel() == 1) {
				gList.addItem(entry.getTitle(), entry);
			}
		}
		return gList;
	}

	public ConversationProgress findEntryById(int entryId) {

		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			ConversationProgress progress = (ConversationProgress) iterator
					.next();
			if (progress.getEntryId() == entryId) {
				return progress;
			}
		}
		return null;
	}

	/**
	 * Each reset clears the field on every cached entry and then runs the matching bulk reset in
	 * the DAO, so callers do not need to reload.
	 */
	public void resetLearnTimes() {
		for (Iterator it = entries.iterator(); it.hasNext();) {
			ConversationProgress entry = (ConversationProgress) it.next();

			entry.setLearnTimes(0);
		}

		ConversationDao.getInstance().resetLearnTimes();
	}

	public ConversationUnit findCategory(int categoryId) {
		ConversationUnit newCategory = null;

		for (Iterator it = categories.iterator(); it.hasNext();) {
			ConversationUnit category = (ConversationUnit) it.next();
			if (categoryId == category.getUnitId()) {
				newCategory = category;
				break;
			}
		}

		return newCategory;
	}

	public void resetCorrectedAndWrongTimes() {
		for (Iterator it = entries.iterator(); it.hasNext();) {
			ConversationProgress entry = (ConversationProgress) it.next();
			entry.setCorrectedTimes(0);
			entry.setWrangTimes(0);
		}

		ConversationDao.getInstance().resetCorrectedAndWrongTimes();
	}

	public void resetFavoriteLevels() {
		for (Iterator it = entries.iterator(); it.hasNext();) {
			ConversationProgress entry = (ConversationProgress) it.next();

			entry.setFavoriteLevel(0);
		}

		ConversationDao.getInstance().resetFavoriteLevels();
	}

	public GroupedList getCategoryMap(int categoryId) {
		GroupedList gList = new GroupedList();

		// A category id of -1 means all categories, each added under its own name; any other id
		// must match a loaded category.
		if (categoryId == -1) {
			for (Iterator it = categories.iterator(); it.hasNext();) {
				ConversationUnit category = (ConversationUnit) it.next();
				gList.addItems(category.getUnitName(), category
						.getConversations());
			}
		} else {
			ConversationUnit category = findCategory(categoryId);
			gList.addItems(category.getUnitName(), category.getConversations());
		}

		return gList;
	}

}
