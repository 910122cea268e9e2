/*
 * Base activity that puts a banner into the view with id adBanner inside the subclass's container.
 * That view stays hidden until an ad loads and is hidden again when loading fails. The created
 * AdView is paused, resumed and destroyed along with the activity. Each onCreate also calls
 * loadInterstitial on the shared interstitial manager, whether or not the banner is enabled.
 */
package com.ko.android.ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.ko.android.common.SuperActivity;
import com.ko.android.debug.DebugFlags;
import com.ko.mst.conversation.cn.R;

public abstract class AdsViewActivity extends SuperActivity {
  protected AdView adView = null;
  protected AdListener adListener = new LoggingAdListener();
  
  
  /**
   * Return whether applying ad in this activity
   */
  protected boolean isAdEnabled() {
    return true;
  }

  /**
   * Called during onCreate, so it must return a view that already exists at that point; null skips
   * the banner.
   */
  protected abstract ViewGroup getBannerContainer();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if(isAdEnabled()) {
      View rootLayout = getBannerContainer();
      if(rootLayout != null && rootLayout.findViewById(R.id.adBanner) != null) {
        final ViewGroup group = (ViewGroup) rootLayout.findViewById(R.id.adBanner);
        group.setVisibility(View.GONE);
        // With the debug flag off no AdView is made, adView stays null and the lifecycle methods
        // below do nothing.
        if(DebugFlags.isAdsEnabled()) {
          adView = AdBannerManager.getInstance().createBanner(this, group,
              new LoggingAdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                  super.onAdFailedToLoad(errorCode);
                  group.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                  super.onAdLoaded();
                  group.setVisibility(View.VISIBLE);
                }
              });
        } else
          group.setVisibility(View.GONE);
      }
    }


    InterstitialAdManager.getInstance().loadInterstitial(this);
  }

  @Override
  protected void onDestroy() {
    if(adView != null)
      adView.destroy();

    super.onDestroy();
  }
  
  @Override
  protected void onPause() {
    if(adView != null)
      adView.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if(adView != null)
      adView.resume();
  }
}
