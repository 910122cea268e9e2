/*
 * Holds one titled child adapter for a CompositeAdapter, which reads the title and adapter
 * directly.
 */
package com.ko.android.common;

import android.widget.Adapter;

class AdapterSection {

	final CompositeAdapter owner;
	
	Adapter adapter;
	String title;
	
	AdapterSection(CompositeAdapter owner, String title, Adapter adapter) {
		this.owner = owner;
		this.title = title;
		this.adapter = adapter;
	}
}
