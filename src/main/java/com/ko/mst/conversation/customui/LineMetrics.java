package com.ko.mst.conversation.customui;

/**
 * Holder for a text, its measured width and height, and the value plotted against maxValue.
 */
public class LineMetrics {
	String text;
	int width;
	int height;
	int value;
	int maxValue;
}
