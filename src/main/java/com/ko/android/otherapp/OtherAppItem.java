/*
 * Plain holder for one catalog row, filled field by field by OtherAppCatalog and read by the
 * adapter for display and by the activity for the package to launch.
 */
package com.ko.android.otherapp;

public class OtherAppItem {
	private int id;
	private String title;
	private String iconName;
	private String description;
	private String targetPackage;

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTargetPackage() {
		return targetPackage;
	}

	public void setTargetPackage(String targetPackage) {
		this.targetPackage = targetPackage;
	}
	
	
}
