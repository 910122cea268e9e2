/*
 * Builds a store view intent for the Pro edition's package through IntentUtils; the package name
 * comes from the static field in this class.
 */
package com.ko.mst.conversation.sound;

import android.content.Intent;

import com.ko.mst.conversation.util.IntentUtils;

/**
 * Opens the store page of the Pro edition.
 */
public class ProIntentFactory {
	// The Pro edition's package id is not known; set it here before release.
	private static String proPackageName = "YOUR_PRO_PACKAGE_ID";

	public static Intent create() {
		return IntentUtils.createIntent(proPackageName);
	}
}
