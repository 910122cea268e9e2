/*
 * Renders each unit row of the units list: a "unit number plus name" label, a words button and a
 * progress bar of learned against total conversations. The button stores the unit's type id as its
 * tag, and the shared click listener turns that tag back into an int for the OnWordsClickListener
 * set via setListener.
 */
package com.ko.mst.conversation.root.units;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ko.android.common.LayoutArrayAdapter;
import com.ko.mst.conversation.history.ConversationType;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.customui.TEProgressView;

/**
 * @ClassName: UnitsAdapter
 * @Description: 章节列表
 */
public class UnitsAdapter extends LayoutArrayAdapter {
    private Context context = null;
    OnWordsClickListener listener;

    public UnitsAdapter(Context context, int textViewResourceId,
                        ConversationType[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    public void setListener(OnWordsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ConversationType ctype = (ConversationType)getItem(position);

        String unitFormat = context.getString(R.string.str_unit_no, ctype.getTypeId());
        TextView tvText = (TextView)view.findViewById(R.id.tvUnit);
        tvText.setText(new StringBuilder().append(unitFormat).append(" ").append(ctype.getTypeName()).toString());

        Button btn = (Button)view.findViewById(R.id.btnWords);
        // The tag carries the unit id to clickListener, which serves every row's button.
        btn.setTag(ctype.getTypeId());
        btn.setOnClickListener(clickListener);

        TEProgressView pv = (TEProgressView)view.findViewById(R.id.progressView);
        // Learned count over total, for example 3 learned of 10 conversations.
        pv.setProgress(ctype.getLearnedConversations().size(),
                ctype.getConversations().size());
        pv.invalidate();

        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setListener must be called before any button can be clicked; the Integer tag is read
            // back through its string form.
            listener.onWordsClick(Integer.parseInt(v.getTag().toString()));
        }
    };

}
