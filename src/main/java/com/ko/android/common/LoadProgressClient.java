/*
 * WebViewClient that, on page start, hides the WebView and shows the layout's progress bar, and on
 * finish does the reverse. After each change it tells the layout's load listener, if one is set.
 */
package com.ko.android.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class LoadProgressClient extends WebViewClient {

	final WebViewLayout layout;
	
	public LoadProgressClient(WebViewLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.setVisibility(WebView.VISIBLE);
		// INVISIBLE rather than GONE, so the bar keeps its place in the layout.
		layout.progressBar.setVisibility(ProgressBar.INVISIBLE);
		
		if(layout.loadListener != null) {
			layout.loadListener.onLoadFinished(view);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		view.setVisibility(WebView.INVISIBLE);
		layout.progressBar.setVisibility(ProgressBar.VISIBLE);

		if(layout.loadListener != null) {
			layout.loadListener.onLoadStarted(view);
		}
	}
}
