package com.ko.android.common;

/**
 * Represent a listener to subject observer notifications. 
 */

public interface Observer {
	/**
	 * Receives the data passed to notifyObservers.
	 */
	public void onNotify(Object object);
}
