/*
 * Process-wide registry mapping event type strings to lists of observers, with the map created on
 * the first addObserver. notifyObservers passes one data object to each observer registered under
 * a type, in registration order. Removing the last observer of a type drops that type's entry, and
 * removeObserver without a type repeats the typed removal for every type.
 */
package com.ko.android.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NotificationCenter, which is a singleton object maintaining information of observers.
 * Observers can get notfication of certain events by registering here.
 */
public class NotificationCenter {
	
	private static NotificationCenter instance = new NotificationCenter();
	
    public static NotificationCenter getInstance() {
    	return instance;
    }
	
	private Map observers = null;
	
	public void addObserver(String type, Observer observer) {
		if(observers == null) {
			observers = new HashMap();
			Log.i("NotificationManager", "addObserver>>> created");
		}
		
		List observerList = null;
		if(observers.containsKey(type)) {
			observerList = (List)observers.get(type);
		}
		else {
			observerList = new ArrayList();
			observers.put(type, observerList);
		}
		
		// A null observer throws here, before anything is stored.
		Log.i("NotificationManager", "addObserver>>> added type:"+type+" observer:"+observer.getClass().getName());
		
		// There is no duplicate check: the same observer added twice is notified twice and must be
		// removed twice.
		observerList.add(observer);
	}
	
	public void removeObserver(String type, Observer observer) {
		if(observers != null) {
			if(hasObserver(type, observer)) {
				((List)observers.get(type)).remove(observer);
				Log.i("NotificationManager", "removeObserverOfType>>> removed type:"+type+" observer:"+observer.getClass().getName());
				
				if(((List)observers.get(type)).size() == 0) {
					observers.remove(type);
					Log.i("NotificationManager", "removeObserverOfAllType>>> cleared type:"+type);
				}
			}
		}
	}
	
	public void removeObserver(Observer observer) {
		if(observers != null && observers.keySet() != null) {
			// Keys are copied to an array first because the typed removal may delete map entries
			// while this loop runs.
			String[] types = (String[])observers.keySet().toArray(new String[0]);
			
			for(int i = 0 ; i < types.length ; i++) {
				removeObserver(types[i], observer);
				Log.i("NotificationManager", "removeObserverOfAllType>>> removed observer:"+observer.getClass().getName());
			}
		}
	}
	
	public boolean hasObserver(String type, Observer observer) {
		boolean hasObserver = false;
		
		if(observers != null) {
			if(observers.containsKey(type)) {
				// Membership is by identity, so a different but equal observer is not found.
				List<Observer> list = (List)observers.get(type);
				for(Observer o : list) {
					if(observer == o) {
						hasObserver = true;
						break;
					}
				}
			}
		}

		return hasObserver;
	}
	
	
	public void notifyObservers(String type, Object data) {
		if(observers != null) {
			if(observers.containsKey(type)) {
				// A copy is walked, so an observer may add or remove observers inside onNotify.
				List<Observer> list = new ArrayList((List)observers.get(type));
				for(Observer o : list) {
					o.onNotify(data);
				}
			}
		}
		
	}
}
