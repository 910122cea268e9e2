package com.ko.android.common;

import java.util.List;

/**
 * Represent a callback interface to be called when a group is visited
 */
public interface GroupVisitor {
	
	/**
	 * Called once per group, in insertion order, with that group's title and items.
	 */
	public void onGroup(String title, List items);
}
