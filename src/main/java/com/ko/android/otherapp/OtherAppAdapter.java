/*
 * Binds each OtherAppItem to a list row: the title and description go into text views, and the
 * icon is decoded from an image file in the assets folder.
 */
package com.ko.android.otherapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.android.common.LayoutArrayAdapter;
import com.ko.mst.conversation.cn.R;

import java.io.IOException;
import java.io.InputStream;

public class OtherAppAdapter extends LayoutArrayAdapter {
	/**
	 * Kept so getView can reach the asset manager for icon files.
	 */
	protected Context context = null;
    public OtherAppAdapter(Context context, int textViewResourceId,OtherAppItem[] items) {
                super(context, textViewResourceId, items);
                this.context = context;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
    	 // super.getView supplies the row view; this method only fills the three views found
    	 // inside it.
    	 View view = super.getView(position, convertView, parent);
    	 OtherAppItem item = (OtherAppItem)getItem(position);
                 
         TextView tvTitle;
         TextView tvDesc;
         tvTitle = (TextView) view.findViewById(R.id.tvTitle);
         tvDesc = (TextView) view.findViewById(R.id.tvDesc);
         
         ImageView iconView = (ImageView)view.findViewById(R.id.imgIcon);
         tvTitle.setText(item.getTitle());
         tvDesc.setText(item.getDescription());
         try {
			// The icon is read from assets on every bind, and the stream closed. If the file is
			// missing, the error is logged and the image view keeps its previous drawable.
			InputStream in = this.context.getAssets().open("OtherApps/icons/" + item.getIconName());
			Drawable dr = Drawable.createFromStream(in, null);
			in.close();
			iconView.setImageDrawable(dr);
		} catch (IOException e) {
			e.printStackTrace();
		}
                 
         return view;
     }                
}
