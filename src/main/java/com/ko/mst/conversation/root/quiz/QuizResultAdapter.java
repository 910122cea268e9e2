/*
 * Binds one quiz result row per ConversationProgress: a two-digit ordinal, the description, the
 * content text and a correct or wrong icon, drawn over the row view the base LayoutArrayAdapter
 * returns.
 */
package com.ko.mst.conversation.root.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.android.common.LayoutArrayAdapter;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.history.ConversationProgress;

public class QuizResultAdapter extends LayoutArrayAdapter {

	public QuizResultAdapter(Context context, int textViewResourceId,
			ConversationProgress[] objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ConversationProgress question = (ConversationProgress)getItem(position);
		
        TextView no = (TextView)view.findViewById(R.id.tvNo);
        TextView en = (TextView)view.findViewById(R.id.tvEn);
        TextView jp = (TextView)view.findViewById(R.id.tvJp);
        ImageView result = (ImageView)view.findViewById(R.id.imgResult);
        
        // The ordinal is 1-based and zero-padded: position 0 shows "01", position 11 shows "12".
        no.setText(String.format("%02d", position+1));
        en.setText(question.getDescription());
        // Stored content holds a literal backslash followed by n; replacing it with a real newline
        // breaks the line on screen.
        jp.setText(question.getContent().replace("\\n", "\n"));
        
        // 1 = answered correctly, -1 = answered wrongly, anything else shows no icon
        int resultType = question.getLastResultType();
        int resultImage = resultType == 1 ? R.drawable.result_list_icon_corrected
        		: resultType == -1 ? R.drawable.result_list_icon_wrang : 0;
        result.setImageResource(resultImage);
		
		return view;
	}
	
}
