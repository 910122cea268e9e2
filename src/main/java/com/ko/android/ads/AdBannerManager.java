/*
 * Builds ad views and starts their loading: createBanner picks size and unit id by whether
 * DeviceUtils reports a tablet, and createRectangle always uses a 300×250 medium rectangle. Each
 * view is added to the given container before its request is made. The caller keeps the returned
 * AdView to pause, resume and destroy it. InterstitialAdManager reads the public unit id fields.
 */
package com.ko.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ko.android.util.DeviceUtils;

public class AdBannerManager {
  private static String phoneBannerUnitId = "YOUR_PHONE_BANNER_AD_UNIT_ID";
  public static String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  private static String tabletBannerUnitId = "YOUR_TABLET_BANNER_AD_UNIT_ID";
  public static String rectangleUnitId = "YOUR_RECTANGLE_AD_UNIT_ID";

  private static AdBannerManager instance = new AdBannerManager();

  public static AdBannerManager getInstance() {
    return instance;
  }

  public AdView createBanner(Activity context, ViewGroup container, AdListener listener) {
    AdView banner = new AdView(context);
    // Tablets get the 728×90 leaderboard and the tablet unit id on the next line, phones the
    // standard banner.
    banner.setAdSize(DeviceUtils.isTablet(context) ? AdSize.LEADERBOARD : AdSize.BANNER);//728*90
    
    banner.setAdUnitId(DeviceUtils.isTablet(context) ? tabletBannerUnitId : phoneBannerUnitId);
    container.addView(banner);
    // Only this banner request marks the emulator as a test device; the rectangle request does
    // not.
    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
    banner.loadAd(adRequest);
    banner.setAdListener(listener);

    return banner;
  }

  public AdView createRectangle(Activity context, ViewGroup container, AdListener listener) {
    AdView rectangleAd = new AdView(context);
    rectangleAd.setAdSize(AdSize.MEDIUM_RECTANGLE);// 300 * 250
    rectangleAd.setAdUnitId(rectangleUnitId);
    container.addView(rectangleAd);
    AdRequest adRequest = new AdRequest.Builder().build();
    rectangleAd.loadAd(adRequest);
    rectangleAd.setAdListener(listener);
    return rectangleAd;
  }
}
