package com.ko.mst.conversation.customui;

/**
 * One labelled, indexed value of a TECircleGraphView; value stays 0 until setValue.
 */
public class GraphItem 
{
	final TECircleGraphView view;
	int value;
	String label;
	int index;
	
	public GraphItem(TECircleGraphView view, String label, int index) {
		super();
		this.view = view;
		this.label = label;
		this.index = index;
	}

	public String getLabel() {
		return label;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
