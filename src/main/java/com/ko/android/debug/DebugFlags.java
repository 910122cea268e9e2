/*
 * Fixed debug switches: logging and ads report enabled, and the code and state checks compare
 * against their own constants, so each public check returns true.
 */
package com.ko.android.debug;

public class DebugFlags {
	private static final int VALID_CODE = 99;
	
	public static boolean isAdsEnabled() {
		return true;
	}

	public static boolean isEnabled() {
		return true;
	}
	
    public static int getCode() {
    	return VALID_CODE;
    }

    public static boolean isCodeValid() {
    	return getCode() == VALID_CODE;
    }

    private static int getState() {
    	return 1;
    }
    
    public static boolean isStateOne() {
    	return getState() == 1;
    }
}
