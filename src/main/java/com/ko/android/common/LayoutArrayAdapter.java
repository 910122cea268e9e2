/*
 * Adapter over an object array whose rows all inflate the same layout resource. Item data is never
 * bound into the view, and a recycled view is returned unchanged.
 */
package com.ko.android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A simple BaseAdapter that provide same views for all items.
 */
public class LayoutArrayAdapter extends BaseAdapter {

	private Context context = null;
	private Object[] items = null;
	private int layoutRes;
	private LayoutInflater inflater = null;
	
	public LayoutArrayAdapter(Context context, int layoutRes, Object[] items) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.items = items;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.length; 
	}

	@Override
	public Object getItem(int pos) {
		return items[pos]; 
	}

	@Override
	public long getItemId(int id) {
		return id; 
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			// Inflating with no parent means the layout_ attributes on the layout's root element
			// are not applied.
			view = inflater.inflate(layoutRes, null);
		}
		
		return view;
	}

}
