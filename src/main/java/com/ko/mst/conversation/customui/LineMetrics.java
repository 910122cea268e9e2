package com.ko.mst.conversation.customui;

/**
 * Holder for a text and its measured width and height.
 */
public class LineMetrics {
	String text;
	int width;
	int height;
}
