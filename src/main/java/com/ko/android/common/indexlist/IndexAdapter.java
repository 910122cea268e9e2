/*
 * Abstract BaseAdapter whose item list ListViewIndex reads, element by element, as its index label
 * strings.
 */
package com.ko.android.common.indexlist;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class IndexAdapter extends BaseAdapter{
    private ArrayList items;
    
    public ArrayList getItems()
    {
    	return items;
    }
}
