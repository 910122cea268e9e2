/*
 * Keeps one process-wide interstitial ad, loads it ahead of time and skips showing it while the
 * last recorded show is less than 20 minutes old. loadInterstitial must run before
 * showInterstitialIfReady, because only it sets the context that both the time check and the
 * reload use; AdsViewActivity calls it in every onCreate. The last show time is stored as a
 * formatted string in private shared preferences, written by recordShowTime and read back by
 * canShowInterstitial. Closing an ad starts the next load.
 */
package com.ko.android.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ko.android.debug.DebugLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InterstitialAdManager {
  private static InterstitialAdManager instance = new InterstitialAdManager();
  InterstitialAd interstitialAd;
  private Context context;
  /**
   * Times are written and parsed with this same pattern, so the stored string round-trips; a value
   * that fails to parse lets the ad show.
   */
  private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  private Handler handler = new Handler();

  private InterstitialAdManager() {}

  public static InterstitialAdManager getInstance() {
    return instance;
  }

  /**
   * Returns false only when a stored time parses and lies less than 20 whole minutes back. E.g. a
   * show 12 minutes ago gives minute 12, and 20 > 12 blocks it; 20 or more minutes, no stored time
   * or a parse error all allow it.
   */
  private boolean canShowInterstitial() {
    SharedPreferences pref = context.getSharedPreferences("PrefInterstitialAds", Context.MODE_PRIVATE);
    if(pref != null) {
      //get last viewing time
      String lastShowTime = pref.getString("InterstitialAds_LastShowTime", null);
      if(lastShowTime != null) {
        try {
          Date now = new Date();
          Date lastShown = dateFormat.parse(lastShowTime);
          long minute = (now.getTime() - lastShown.getTime()) / 1000 / 60;
          long tooClose = 20;
          if(tooClose > minute) {
            DebugLog.info("Do not show interstitial Ad: minute:" + minute);
            // too Recent..not show again!!
            return false;
          }
        } catch(ParseException e) {
          e.printStackTrace();
        }
      }
    } else
      DebugLog.debug("no ads settings shared Preference");

    return true;
  }

  final void recordShowTime() {
    SharedPreferences pref = context.getSharedPreferences("PrefInterstitialAds", Context.MODE_PRIVATE);
    Date now = new Date();
    // now time..
    String nowStr = dateFormat.format(now);
    // save now time at present
    SharedPreferences.Editor editor = pref.edit();
    editor.putString("InterstitialAds_LastShowTime", nowStr);
    editor.commit();
  }

  public void loadInterstitial(final Context context) {
    // Only the application context is kept, so this process-wide singleton, its ad and the
    // reload listener hold no activity after it is destroyed.
    this.context = context.getApplicationContext();
    // The ad and its listener are built once; later calls reuse them and request a new ad only
    // while none is loaded.
    if(interstitialAd == null) {
      interstitialAd = new InterstitialAd(this.context);
      interstitialAd.setAdUnitId(AdBannerManager.interstitialUnitId);
      interstitialAd.setAdListener(new LoggingAdListener() {
        @Override
        public void onAdClosed() {
          super.onAdClosed();
          // reload when closed!
          loadInterstitial(InterstitialAdManager.this.context);
        }
      });
    }

    if(!interstitialAd.isLoaded()) {
      AdRequest.Builder b = new AdRequest.Builder();
      AdRequest request = b.build();
      interstitialAd.loadAd(request);
      DebugLog.info("InterstitialAd...loading..Ad..");
    } else
      DebugLog.info("InterstitialAd...Prepared!!");
  }

  public void showInterstitialIfReady() {
    if(canShowInterstitial() && interstitialAd != null && interstitialAd.isLoaded()) {
      // delay a moment before showing
      handler.postDelayed(new Runnable() {
        public void run() {
          interstitialAd.show();
          recordShowTime();
        }
      }, 500);
    }
    // Runs whether or not an ad was shown, so a missing ad starts loading.
    loadInterstitial(context);
  }
}
