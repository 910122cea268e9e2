/*
 * Renders one numbered word row of a unit: the description with its position number and the
 * translation below it. Rows come from the ConversationProgress array passed to the constructor,
 * and layout inflation or recycling is left to LayoutArrayAdapter.
 */
package com.ko.mst.conversation.root.units;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ko.android.common.LayoutArrayAdapter;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.cn.R;

/**
 * @ClassName: WordsAdapter
 * @Description: 显示UnitID下所有单词列表
 */
public class WordsAdapter extends LayoutArrayAdapter {
    private Context context = null;

    public WordsAdapter(Context context, int textViewResourceId,
                               ConversationProgress[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ConversationProgress ct = (ConversationProgress)getItem(position);

        TextView tvText = (TextView)view.findViewById(R.id.tvWordEn);
        TextView tvTranslation = (TextView)view.findViewById(R.id.tvWordJp);
        // Numbering starts at 1, so position 0 shows as "1." followed by the description.
        tvText.setText(new StringBuilder().append(position + 1).append(".").append(ct.getDescription()).toString());
        // Literal backslash-n sequences in the stored text become real line breaks.
        tvTranslation.setText(ct.getContent().replace("\\n", "\n"));

        return view;
    }
}
