/*
 * Binds each ConversationType to a unit-list row: a label built from the unit number string and
 * the type name, and a progress bar.
 */
package com.ko.mst.conversation.root.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ko.android.common.LayoutArrayAdapter;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.customui.TEProgressView;
import com.ko.mst.conversation.history.ConversationType;

public class QuizUnitListAdapter extends LayoutArrayAdapter {
	/**
	 * Kept so getView can format the label with getString.
	 */
	private Context context  = null;
	public QuizUnitListAdapter(Context context, int textViewResourceId,
			ConversationType[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ConversationType unit = (ConversationType)getItem(position);
		TextView tv= (TextView)view.findViewById(R.id.tvUnit); 
		tv.setText(context.getString(R.string.str_unit_no, unit.getTypeId()) + " " + unit.getTypeName());
		
        TEProgressView pv = (TEProgressView)view.findViewById(R.id.progressView);
        // Progress is the number of corrected conversations over all conversations in the unit,
        // e.g. 3 of 12.
        pv.setProgress(unit.getCorrectedConversations().size(), unit.getConversations().size());
        pv.invalidate();
        
		return view;
	}
	
}
