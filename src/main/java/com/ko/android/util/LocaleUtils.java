/*
 * Checks only the JVM default locale at the moment of the call: the language must be zh, and then
 * either country CN or script Hans is enough.
 */
package com.ko.android.util;

import java.util.Locale;

public class LocaleUtils {
	/**
	 * True for a zh-CN default locale or one written in the Hans script.
	 */
	public static boolean isSimplifiedChinese() {
		Locale locale = Locale.getDefault();
		return "zh".equals(locale.getLanguage())
				&& ("CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()));
	}
}
