/*
 * Issues a zero-distance smooth scroll on a list; ListViewIndex calls it just before setSelection.
 */
package com.ko.android.common.indexlist;

import android.widget.ListView;

class ListScrollHelper {
    public static void nudgeScroll(ListView list) {
			    	//nudge list
			        list.smoothScrollBy(0,0);
    }
}
