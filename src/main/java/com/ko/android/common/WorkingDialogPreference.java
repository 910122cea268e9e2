/*
 * A DialogPreference that adds nothing of its own; both constructors pass context, XML attributes
 * and optional style straight to the superclass.
 */
package com.ko.android.common;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class WorkingDialogPreference extends DialogPreference {

	 public WorkingDialogPreference(Context context, AttributeSet attrs) {  
	        super(context, attrs);  
	    }  
	    public WorkingDialogPreference(Context context, AttributeSet attrs, int defStyle) {  
	        super(context, attrs, defStyle);  
	    }  
}
