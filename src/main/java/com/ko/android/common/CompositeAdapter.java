/*
 * Flattens an ordered list of titled child adapters into one list in which each section gives a
 * header row followed by its child's rows. Every position lookup walks the sections in order,
 * subtracting each section's size until the position falls inside one; position 0 within a section
 * is its header. View types are renumbered so all headers share type 0 and each child's types
 * follow in a block after the previous child's. Subclasses supply the header view.
 */
package com.ko.android.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CompositeAdapter extends BaseAdapter {

	/**
	 * Holds AdapterSection objects in the order addSection was called; that order is the display
	 * order.
	 */
	private List sections = new ArrayList();
	
	public void addSection(String title, Adapter adapter) {
		sections.add(new AdapterSection(this, title, adapter));
	}
	
	@Override
	public int getCount() {
		int total = 0;
		
		Iterator iter = sections.iterator();
		while(iter.hasNext()) {
			AdapterSection section = (AdapterSection)iter.next();
			// Each section takes its child's rows plus one header row, so children of 2 and 3
			// items give 7.
			total += section.adapter.getCount()+1;
		}
		
		return total;
	}
	
	@Override
	public Object getItem(int position) {
		Iterator iter = sections.iterator();
		while(iter.hasNext()) {
			AdapterSection section = (AdapterSection)iter.next();
			if(position == 0) {
				return section;
			}
			
			int size = section.adapter.getCount()+1;
			if(position < size) {
				return section.adapter.getItem(position-1);
			}
			
			// With sections of 2 and 3 items, position 3 is past the first section's 3 rows,
			// becomes 0, and on the next pass returns the second section itself as the header
			// item.
			position -= size;
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private static int headerViewType = 0;
	
	@Override
	public int getItemViewType(int position) {
		// Child types start at 1; after each section the offset grows by that child's type count,
		// so a first child with 2 types owns 1 and 2 and the next child starts at 3.
		int typeOffset = headerViewType+1;
		
		Iterator iter = sections.iterator();
		while(iter.hasNext()) {
			AdapterSection section = (AdapterSection)iter.next();
			if(position == 0) {
				return headerViewType;
			}
			
			int size = section.adapter.getCount()+1;
			if(position < size) {
				return typeOffset+section.adapter.getItemViewType(position-1);
			}
			
			position -= size;
			typeOffset += section.adapter.getViewTypeCount(); 
		}
		
		// A position past the last row gets -1.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		
		Iterator iter = sections.iterator();
		while(iter.hasNext()) {
			AdapterSection section = (AdapterSection)iter.next();
			if(position == 0) {
				return getHeaderView(section.title, sectionIndex, convertView, parent);
			}
			
			int size = section.adapter.getCount()+1;
			if(position < size) {
				return section.adapter.getView(position-1, convertView, parent);
			}
			
			sectionIndex++;
			position -= size;
		}
		
		return null;
	}

	protected abstract View getHeaderView(String title, int sectionIndex, View convertView, ViewGroup parent);	

	@Override
	public int getViewTypeCount() {
		// One type shared by all headers plus every child's count, matching the offsets built in
		// getItemViewType.
		int viewTypeCount = 1;
		
		Iterator iter = sections.iterator();
		while(iter.hasNext()) {
			AdapterSection section = (AdapterSection)iter.next();
			viewTypeCount += section.adapter.getViewTypeCount();
		}
		
		return viewTypeCount;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are not clickable; an out-of-range position (type -1) counts as enabled.
		return (getItemViewType(position) != headerViewType);
	}
}
