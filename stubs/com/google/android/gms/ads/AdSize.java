// Stand-in for Google Mobile Ads, which is not served here: the ad sizes the project names.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * These sizes carry no width or height, unlike the library's.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
