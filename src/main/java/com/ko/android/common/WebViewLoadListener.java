/*
 * Callback told when a WebView starts and finishes loading a page.
 */
package com.ko.android.common;

import android.webkit.WebView;

public interface WebViewLoadListener {
	void onLoadStarted(WebView webview);
	void onLoadFinished(WebView webview);
}
