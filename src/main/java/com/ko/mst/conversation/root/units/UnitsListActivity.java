/*
 * Lists the units of one category, or of all categories when typeId is the -1 sentinel, grouped
 * under header rows. onStart rebuilds a composite adapter from HistoryManager's grouped map each
 * time, one UnitsAdapter section per group. A row tap opens WordCardActivity on that unit's
 * conversations at the first unlearned one, and a row's words button opens UnitWordsActivity for
 * that unit; both save the scroll spot that onStart restores.
 */
package com.ko.mst.conversation.root.units;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.android.common.CompositeAdapter;
import com.ko.android.common.GroupVisitor;
import com.ko.android.common.GroupedList;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.ConversationType;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.root.units.wordcard.WordCardActivity;

import java.util.List;

/**
 * @ClassName: UnitsListActivity
 * @Description: 显示某一分类所有的章节
 */
public class UnitsListActivity extends TEActivity {
    ListView listView;

    int typeId = -1;
    GroupedList groupedList;
    int savedScrollPosition = 0;
    int savedScrollTop = 0;

    @Override
    protected String getTitleText() {
        // -1 means no category was chosen, so a generic title is shown instead of a category's
        // unit name.
        if (typeId == -1) {
            return getString(R.string.nav_title_unitlist);
        } else {
            return HistoryManager.getInstance().findCategory(typeId).getUnitName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        typeId = getIntent().getExtras().getInt("typeId");
        contentView = View.inflate(getApplicationContext(), R.layout.unit_list, null);
        super.onCreate(savedInstanceState);
        listView = (ListView)(contentView.findViewById(R.id.listView));
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(itemClickListener);
        // Hides the top button only when the layout contains one.
        if (contentView.findViewById(R.id.btnTop) != null)
        ((Button)this.findViewById(R.id.btnTop)).setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding the adapter on each start lets progress bars reflect learning done on the
        // screens opened from here.
        loadUnits();
        if (listView != null) {
            listView.setSelectionFromTop(savedScrollPosition, savedScrollTop);
        }
    }

    private void loadUnits() {
        final CompositeAdapter adapter = new CompositeAdapter() {
            @Override
            protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
                // A recycled header view is reused as a TextView; only the first use inflates the
                // separator layout.
                TextView result = (TextView)convertView;
                if (convertView == null) {
                    result = (TextView)getLayoutInflater().inflate(R.layout.unit_list_sep, null);
                }
                result.setText(caption);
                return result;
            }
        };

        // Both branches call getCategoryMap with the value of typeId.
        if (typeId == -1) {
            groupedList = HistoryManager.getInstance().getCategoryMap(-1);
        } else {
            groupedList = HistoryManager.getInstance().getCategoryMap(typeId);
        }
        // Each group becomes one section: its key is the header caption and its units fill a
        // UnitsAdapter that reports button clicks to wordsClickListener.
        groupedList.forEachGroup(new GroupVisitor() {
            @Override
            public void onGroup(String key, List values) {
                UnitsAdapter unitsAdapter = new UnitsAdapter(
                        UnitsListActivity.this,
                        R.layout.unit_list_item,
                        (ConversationType[])(values.toArray(new ConversationType[0])));

                unitsAdapter.setListener(wordsClickListener);
                adapter.addSection(key, unitsAdapter);
            }
        });

        listView.setAdapter(adapter);
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if(hasPendingActivity()) {
                return;
            }

            savedScrollPosition = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            savedScrollTop = v.getTop();

            // The unit is found by the raw list position i, so this relies on groupedList.getItem
            // using the same positions as the composite adapter, headers included.
            final ConversationType aUnit = (ConversationType)groupedList.getItem(i);
            int[] ids = new int[aUnit.getConversations().size()];
            for (int index = 0; index < aUnit.getConversations().size(); ++index) {
                ids[index] = ((ConversationProgress)aUnit.getConversations().get(index)).getEntryId();
            }

            Intent myIntent = new Intent(getApplicationContext(), WordCardActivity.class);
            // The card screen starts at the unit's first unlearned conversation rather than at the
            // tapped position.
            myIntent.putExtra("KeyInit_Conversation_index", aUnit.findFirstUnlearnedIndex());
            myIntent.putExtra("KeyConversation_Ids_Array", ids);
            startActivity(myIntent);
        }
    };

    OnWordsClickListener wordsClickListener = new OnWordsClickListener() {
        @Override
        public void onWordsClick(int unitId) {
            // The same scroll spot is saved here so returning from the words screen lands where
            // the user left.
            savedScrollPosition = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            savedScrollTop = v.getTop();

            Intent myIntent = new Intent(getApplicationContext(), UnitWordsActivity.class);
            // UnitWordsActivity reads this key in its onCreate to pick the unit.
            myIntent.putExtra("TeKeyUnitId", unitId);
            startActivity(myIntent);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the list, the grouped data and both listeners held by this activity.
        listView = null;

        if (groupedList != null){
            groupedList.clear();
            groupedList = null;
        }

        itemClickListener = null;
        wordsClickListener = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
