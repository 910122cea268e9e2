/*
 * Parses a property list from assets, chosen by locale, into OtherAppItem objects once per
 * process; the static cache then returns the same list to every later caller, even with another
 * context or locale.
 */
package com.ko.android.otherapp;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.PropertyListParser;
import com.ko.android.util.LocaleUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OtherAppCatalog {
	static OtherAppCatalog instance = null;
	static List cachedItems = null;
	
	public static OtherAppCatalog getInstance() {
		if (instance == null)
			instance = new OtherAppCatalog();
		return instance;
	}
	
	private static String getPlistPath() {
		if (LocaleUtils.isSimplifiedChinese())
			return "OtherApps/OtherApp_Cns.plist";
		return "OtherApps/OtherApp_Cnt.plist";
	}
	
	public List loadCatalog(Context context) {
		// If parsing fails partway, the items added so far stay cached and no retry happens,
		// because the list is already non-null.
		if (cachedItems == null) {
			
			cachedItems = new ArrayList();
			try {

				NSArray root = (NSArray)PropertyListParser.parse(context.getAssets().open(getPlistPath()));
				for (int i = 0; i < root.count(); i++) {
					// Each entry is an array of five values in order: id, title, icon name,
					// description and target package.
					NSArray entry = (NSArray)root.objectAtIndex(i);
					OtherAppItem item = new OtherAppItem();
					item.setId(Integer.parseInt(entry.objectAtIndex(0).toString()));
					item.setTitle(entry.objectAtIndex(1).toString());
					item.setIconName(entry.objectAtIndex(2).toString());
					item.setDescription(entry.objectAtIndex(3).toString());
					item.setTargetPackage(entry.objectAtIndex(4).toString());

					cachedItems.add(item);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cachedItems;
	}

}
