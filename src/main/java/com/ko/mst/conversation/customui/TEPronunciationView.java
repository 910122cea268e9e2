/*
 * A WebView that shows a text fragment in an italic font loaded from the app's assets, with scroll
 * bars turned off and no touch handling.
 */
package com.ko.mst.conversation.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TEPronunciationView extends WebView {
	private Context context;

	public TEPronunciationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		hideScrollBars(context);
	}

	public TEPronunciationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		hideScrollBars(context);
	}

	/**
	 * The content goes into the body as-is, so any markup in it is rendered as HTML. The style
	 * block points the whole body at the bundled font file.
	 */
	private String buildHtml(Context context, String content) {
		StringBuilder htmlBuilder = new StringBuilder("<html><head>");
		htmlBuilder.append("<meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\">");
		htmlBuilder
				.append("<style>@font-face {font-family: 'myFont'; src: url('file:///android_asset/fonts/GentiumPlus-I.ttf');}body {font-family: 'myFont';}</style>");
		htmlBuilder.append("</head><body>");
		htmlBuilder.append(content).append("</body></html>");
		
		return htmlBuilder.toString();
	}

	private void hideScrollBars(Context context) {
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	/**
	 * Returning false without calling super leaves every touch unhandled, so the WebView does none
	 * of its own touch processing.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public void setText(String text) {
		loadData(buildHtml(context, text), "text/html", "utf-8");
	}
}
