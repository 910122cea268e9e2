/*
 * Checks that an observer that removes itself inside onNotify does not make NotificationCenter
 * skip the observer registered after it, and that the removal takes effect.
 */
package com.ko.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

	@Test
	public void anObserverThatRemovesItselfLetsTheNextOneBeNotified() {
		final NotificationCenter center = NotificationCenter.getInstance();
		final List<Object> seen = new ArrayList<Object>();
		Observer once = new Observer() {
			public void onNotify(Object object) {
				center.removeObserver("changed", this);
			}
		};
		Observer always = new Observer() {
			public void onNotify(Object object) {
				seen.add(object);
			}
		};
		center.addObserver("changed", once);
		center.addObserver("changed", always);
		// once is notified first and removes itself; always must still receive data.
		center.notifyObservers("changed", "data");
		assertEquals("[data]", seen.toString());
		assertFalse(center.hasObserver("changed", once));
		center.removeObserver(always);
	}
}
