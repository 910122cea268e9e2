/*
 * Keeps items grouped under string titles in two parallel lists: the group at index i of
 * itemGroups belongs to the title at index i of titles. addGroup creates a title only once, and
 * addItem and addItems create the group first if needed, so groups stay in first-added order. Flat
 * views are rebuilt on each call, one with items only and one with a placeholder object before
 * each group for header rows.
 */
package com.ko.android.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A matrix data structure that store a list of categorized items.
 * Each item is stored in one particular group.
 */
public class GroupedList {

	List titles = new ArrayList();
	List itemGroups = new ArrayList();	//containing items of assigned titles
	
	public GroupedList() {
	}
	
	private boolean containsString(List list, String text) {
		boolean contains = false;
		
		for(int i = 0 ; i < list.size() ; i++) {
			String item = (String)list.get(i);
			if(item.equals(text)) {
				contains = true;
				break;
			}
		}
		
		return contains;
	}
	
	public int indexOfItem(Object item) {
		return indexOfItemIn(item, getAllItems());
	}
	
	public int indexOfItemIn(Object item, List list) {
		int index = 0;
		
		// Matching is by identity, not equals; an item that is absent also yields 0, the same as
		// the first item.
		for(int i = 0 ; i < list.size() ; i++) {
			if(list.get(i) == item) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	public List getAllItems() {
		List items = new ArrayList();

		for(Iterator iter = titles.iterator() ; iter.hasNext() ;) {
			String title = (String)iter.next();
			items.addAll(getItemsOf(title));
		}
		
		return items;
	}
	
	public List getItemsAt(int pos) {
		return (List)itemGroups.get(pos);
	}

	public void forEachGroup(GroupVisitor visitor) {
		for(int i = 0 ; i < titles.size() ; i++) {
			String title = (String)titles.get(i);
			List items = getItemsAt(i);
			
			if(visitor != null) {
				visitor.onGroup(title, items);
			}
		}
	}

	public void addItem(String title, Object item) {
		// Ensures the group exists so the indexOf on the next line finds it.
		addGroup(title);
		((List)itemGroups.get(titles.indexOf(title))).add(item);
	}

	public void addItems(String title, List itemsIn) {
		addGroup(title);
		((List)itemGroups.get(titles.indexOf(title))).addAll(itemsIn);
	}
	
	public boolean addGroup(String title) {
		boolean added = false;
		
		if(!containsString(titles, title)) {
			titles.add(title);
			itemGroups.add(new ArrayList());
			added = true;
		}
		
		return added;
	}
	
	public Object getItem(int pos) {
		// Positions count each group's placeholder header: with groups of 2 and 1 items, 0 is a
		// header, 3 the second header, 4 its item.
		return getAllWithHeaders().get(pos);
	}

	public List getAllWithHeaders() {
		List items = new ArrayList();
		
		for(Iterator iter = titles.iterator() ; iter.hasNext() ;) {
			String title = (String)iter.next();
			items.add(new Object());	//header cell
			items.addAll(getItemsOf(title));
		}
		
		return items;
	}
	
	public List getItemsOf(String title) {
		// An unknown title gives index -1, which makes the get throw.
		return (List)itemGroups.get(titles.indexOf(title));
	}

	public void clear() {
		itemGroups.clear();
		titles.clear();
	}
	
}
