/*
 * A card view for one conversation. It inflates its layout, sizes two fitted text views from the
 * font size setting, and fills them from a HistoryRecord, putting the description in one view and
 * the content in the other. setConversation stores the record and binds it, and bindConversation
 * can also be called alone to refresh the text.
 */
package com.ko.mst.conversation.root.units.wordcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.customui.TEFitTextView;
import com.ko.mst.conversation.history.db.HistoryRecord;
import com.ko.mst.conversation.sound.SoundSettings;

public class WordCardView extends LinearLayout {

    private TEFitTextView exampleEnView;
    private TEFitTextView exampleJpView;

    private HistoryRecord conversation;

    public WordCardView(Context context) {
        super(context);
        initViews(context);
    }

    public WordCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.wordcard_view, this);
        exampleEnView = (TEFitTextView) findViewById(R.id.tvExampleEn);
        exampleJpView = (TEFitTextView) findViewById(R.id.tvExampleJp);

        // The text size comes from the font size setting. Auto-fitting is off, so sizing happens
        // only through scheduleResize after the text changes.
        exampleEnView.setTextSize(SoundSettings.getInstance().getFontSize());
        exampleJpView.setTextSize(SoundSettings.getInstance().getFontSize());

        exampleEnView.setAutoSize(false);
        exampleJpView.setAutoSize(false);
    }

    /**
     * A null record shows single spaces, and in the content, literal backslash-n pairs become real
     * line breaks. Resizing is scheduled after every bind because auto-size is off.
     */
    public void bindConversation(HistoryRecord conversation) {
        if (conversation != null) {
            exampleEnView.setText(conversation.getDescription());
            exampleJpView.setText(conversation.getContent().replace("\\n", "\n"));
        } else {
            exampleEnView.setText(" ");
            exampleJpView.setText(" ");
        }

        exampleEnView.scheduleResize();
        exampleJpView.scheduleResize();
    }

    /**
     * Returns the record last passed to setConversation, or null before any.
     */
    public HistoryRecord getConversation() {
        return conversation;
    }

    public void setConversation(HistoryRecord conversation) {
        this.conversation = conversation;
        bindConversation(this.conversation);
    }

}
