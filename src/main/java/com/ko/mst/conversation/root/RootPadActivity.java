/*
 * An activity that adds nothing beyond calling TEActivity's onCreate.
 */
package com.ko.mst.conversation.root;

import android.os.Bundle;

import com.ko.mst.conversation.common.TEActivity;

public class RootPadActivity extends TEActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
