/*
 * Shows the words of one unit and opens the word card screen from a tapped word. The unit id
 * arrives as the "TeKeyUnitId" extra, loadWords copies that unit's entries from HistoryManager
 * into the list and the adapter, and a tap sends the tapped index plus every entry id to
 * WordCardActivity. The scroll spot saved at the tap is restored in onStart when the user comes
 * back.
 */
package com.ko.mst.conversation.root.units;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.root.units.wordcard.WordCardActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: UnitWordsActivity
 * @Description: 显示某一章节包含的单词
 */
public class UnitWordsActivity extends TEActivity {
    ListView listView;

    int unitId;
    List words;
    int savedScrollPosition = 0;
    int savedScrollTop = 0;

    @Override
    protected String getTitleText() {
        return getString(R.string.str_unit_no, String.valueOf(unitId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // unitId and contentView are set before super.onCreate, so they already hold values when
        // the base class runs.
        unitId = getIntent().getExtras().getInt("TeKeyUnitId");
        contentView = View.inflate(getApplicationContext(), R.layout.unit_words, null);
        super.onCreate(savedInstanceState);
        listView = (ListView)(contentView.findViewById(R.id.listView));
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(itemClickListener);
        loadWords();
    }

    /**
     * Runs on every return to this screen: it re-renders the existing rows, then scrolls back to
     * the saved spot; on first start both saved values are 0, so the list opens at the top.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BaseAdapter adapter = (BaseAdapter)listView.getAdapter();
        adapter.notifyDataSetChanged();
        if (listView != null) {
            listView.setSelectionFromTop(savedScrollPosition, savedScrollTop);
        }
    }

    private void loadWords() {
        // The entries are copied into this activity's own list, so clearing words in onDestroy
        // leaves HistoryManager's list untouched.
        words = new ArrayList<ConversationProgress>();
        words.addAll(HistoryManager.getInstance().getGroupEntries(unitId));

        // The adapter gets its own array of the same entries, in the same order as words.
        WordsAdapter adapter = new WordsAdapter(
                getApplicationContext(),
                R.layout.unit_words_item,
                (ConversationProgress[])words.toArray(new ConversationProgress[0]));

        listView.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if(hasPendingActivity()) {
                return;
            }

            // The first visible row and its pixel offset are kept so that setSelectionFromTop in
            // onStart puts the list back exactly where it was.
            savedScrollPosition = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            savedScrollTop = v.getTop();

            // ids follows list order, so ids[i] is the entry of the tapped row; tapping the third
            // row sends index 2 with the whole array.
            int[] ids = new int[words.size()];
            for (int index = 0; index < words.size(); ++index) {
                ids[index] = ((ConversationProgress)words.get(index)).getEntryId();
            }

            Intent myIntent = new Intent(getApplicationContext(), WordCardActivity.class);
            myIntent.putExtra("KeyInit_Conversation_index", i);
            myIntent.putExtra("KeyConversation_Ids_Array", ids);
            startActivity(myIntent);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Drops the view, the copied list and the listener so this activity no longer holds them.
     */
    @Override
    protected void onDestroy() {
        listView = null;

        if (words != null){
            words.clear();
            words = null;
        }

        itemClickListener = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
