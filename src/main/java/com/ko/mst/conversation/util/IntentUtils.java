/*
 * Builds an ACTION_VIEW intent on a market details URI, appending the package name as given with
 * no encoding.
 */
package com.ko.mst.conversation.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
	/**
	 * The store page of the given package.
	 */
	public static Intent createIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
