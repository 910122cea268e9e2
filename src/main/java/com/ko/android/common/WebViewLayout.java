/*
 * A RelativeLayout holding a full-size WebView with a gray-backed progress bar centred over it.
 * Both are built in the constructors. The client from createWebViewClient, a LoadProgressClient by
 * default, reads the package-private progressBar and loadListener fields to toggle visibility and
 * report loads.
 */
package com.ko.android.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ko.mst.conversation.cn.R;

public class WebViewLayout extends RelativeLayout {

	private WebView webView = null;
	
	ProgressBar progressBar = null;
	
	WebViewLoadListener loadListener = null;
	
	public WebViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public WebViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Runs from the constructors, so overrides of createWebView and createWebViewClient run before
	 * a subclass's own fields are initialised.
	 */
	private final void initViews() {
		LayoutParams fillLayout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		LayoutParams centerLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

		// The same pixel padding is applied on all four sides.
		int padding = getResources().getDimensionPixelSize(R.dimen.web_progress_padding);
		
		progressBar = new ProgressBar(getContext());
		progressBar.setScrollBarStyle(android.R.attr.progressBarStyle);
		progressBar.setPadding(padding, padding, padding, padding);
		progressBar.setBackgroundColor(Color.LTGRAY);

		webView = createWebView();
		webView.setWebViewClient(createWebViewClient());
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// The progress bar is added after the WebView so it is drawn on top.
		addView(webView, fillLayout);
		addView(progressBar, centerLayout);
	}

	protected WebView createWebView() {
		return new WebView(getContext());
	}

	protected WebViewClient createWebViewClient() {
		return new LoadProgressClient(this);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}
	
	public WebView getWebView() {
		return webView;
	}

	public void setOnLoadListener(WebViewLoadListener listener) {
		loadListener = listener;
	}
}
