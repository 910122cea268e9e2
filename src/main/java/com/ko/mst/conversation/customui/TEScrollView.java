/*
 * A ScrollView with no added behaviour, usable from XML through the attribute constructor.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TEScrollView extends ScrollView {

	public TEScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
