package com.ko.mst.conversation.customui;

/**
 * One labelled, counted part of a TECircleGraphView; its color stays 0 until setColor.
 */
public class GraphItem 
{
	final TECircleGraphView view;
	int color;
	String label;
	int count;
	
	public GraphItem(TECircleGraphView view, String label, int count) {
		super();
		this.view = view;
		this.label = label;
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

}
