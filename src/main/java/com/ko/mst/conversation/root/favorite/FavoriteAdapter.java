/*
 * Array adapter for one section of favorites. It fills each row's two text views with the entry's
 * description, numbered within the section, and with its content.
 */
package com.ko.mst.conversation.root.favorite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ko.android.common.LayoutArrayAdapter;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.history.ConversationProgress;

public class FavoriteAdapter extends LayoutArrayAdapter {
	private Context context;

	public FavoriteAdapter(Context context, int rowLayoutId,
			ConversationProgress[] entries) {
		super(context, rowLayoutId, entries);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		
		ConversationProgress entry = (ConversationProgress) getItem(position);

		TextView tvEn = (TextView) row.findViewById(R.id.tvWordEn);
		TextView tvJp = (TextView) row.findViewById(R.id.tvWordJp);

		// getItem indexes this adapter's own array, so numbering starts again in each section:
		// position 0 shows "1." and then the description.
		tvEn.setText((position + 1) + "." + entry.getDescription());
		// The two-character sequence backslash-n stored in the content becomes a real line break.
		tvJp.setText(entry.getContent().replace("\\n", "\n"));

		return row;
	}
	
}
