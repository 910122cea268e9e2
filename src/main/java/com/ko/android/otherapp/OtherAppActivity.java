/*
 * Shows the catalog of other apps in a list and launches the chosen entry's package through an
 * intent built by IntentUtils. The adapter and the click handler both read the same cached list
 * from OtherAppCatalog, so a clicked position indexes the same item that was drawn in that row.
 * Before launching, the scroll position is saved into two fields, and onStart puts the list back
 * there when the user returns.
 */
package com.ko.android.otherapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.util.IntentUtils;

public class OtherAppActivity extends TEActivity {
	
	ListView listView = null;
	
	int firstVisiblePosition = 0 , firstVisibleTop = 0;
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View view,int position, long id) {
			if (hasPendingActivity())
				return;
			// getTop of the first visible child is its offset from the list top, negative when the
			// row is partly scrolled off; for example position 3 with top -20 makes onStart
			// restore row 3 shifted up by 20 pixels.
			firstVisiblePosition = listView.getFirstVisiblePosition();
    		firstVisibleTop = listView.getChildAt(0).getTop();
			OtherAppItem item = (OtherAppItem) OtherAppCatalog.getInstance().loadCatalog(getApplication()).get(position);
			Intent intent = IntentUtils.createIntent(item.getTargetPackage());
			startActivity(intent);
		}
	};
	
	private void loadItems() {
		OtherAppCatalog catalog = OtherAppCatalog.getInstance();
		
	     
	    OtherAppItem[] items = (OtherAppItem[]) catalog.loadCatalog(this).toArray(new OtherAppItem[0]);  
	    OtherAppAdapter itemAdapter = new OtherAppAdapter(this.getApplicationContext(), R.layout.otherapp_item, items);                       
	    listView.setAdapter(itemAdapter);
	    
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(itemClickListener);

	}
	
	
	@Override
	protected String getTitleText() {
		return getString(R.string.nav_title_setting_otherapp);
	}	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout goes into contentView before super.onCreate, so the field is already set when
		// the base class runs.
		contentView = getLayoutInflater().inflate(R.layout.otherapp, null);
		super.onCreate(savedInstanceState);
		listView = (ListView)this.findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);
		loadItems();
	}
	
	protected void onDestroy() {
		listView = null;
		itemClickListener = null;
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
    }
    
    // Restores the scroll position saved when an item was opened.
    @Override
    protected void onStart() {
    	super.onStart();
    	 if (listView != null)
    	 	listView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
	
}
