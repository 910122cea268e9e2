/*
 * Logs each ad event and passes it on to the base AdListener. The ad classes use it as is or
 * subclass it to add their own reactions, calling super so the logging still happens.
 */
package com.ko.android.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ko.android.debug.DebugLog;

public class LoggingAdListener extends AdListener {
  @Override
  public void onAdClosed() {
    super.onAdClosed();
    DebugLog.debug("onAdClosed...");
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    String failureReason = "--";
    // Codes other than these four keep the reason "--".
    switch(errorCode) {
      case AdRequest.ERROR_CODE_INTERNAL_ERROR:failureReason = "Internal error!";break;
      case AdRequest.ERROR_CODE_INVALID_REQUEST:failureReason = "Invalid request!";break;
      case AdRequest.ERROR_CODE_NETWORK_ERROR:failureReason = "Network error!";break;
      case AdRequest.ERROR_CODE_NO_FILL:failureReason = "No Ad Fill!";break;
    }
    DebugLog.debug("onAdFailedToLoad...errorCode:" + errorCode + "  Failure Reason:[" + failureReason + "]");
  }

  @Override
  public void onAdLeftApplication() {
    super.onAdLeftApplication();
    DebugLog.debug("onAdLeftApplication...");
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    DebugLog.debug("onPresentScreen...");
  }

  @Override
  public void onAdOpened() {
    super.onAdOpened();
    DebugLog.debug("onAdOpened...");
  }

}
