/*
 * Keeps one shared registry of activities, each wrapped in a WeakReference, so registering an
 * activity never stops it from being garbage collected once nothing else refers to it.
 */
package com.ko.android.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A Singleton class that keeps the activities registered with it, without keeping them alive.
 */
public class ActivityRegistry {
	private static ActivityRegistry instance = new ActivityRegistry();

	public static ActivityRegistry getInstance() {
		return instance;
	}

	private List activities = new ArrayList();

	public void registerActivity(Activity activity) {
		activities.add(new WeakReference(activity));
	}
}
