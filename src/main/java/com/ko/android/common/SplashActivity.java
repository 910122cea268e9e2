/*
 * Base splash activity. On creation it starts a SplashTask, wires a skip button, requests a
 * rectangle ad and shows the app's version name. Subclasses supply proceedToMain, which takes over
 * from the splash. Skip and ad failure both check and set proceeded, so whichever comes first
 * calls proceedToMain and the later one does nothing. Back sets the same flag, then cancels the
 * task and finishes instead.
 */
package com.ko.android.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ko.android.ads.AdBannerManager;
import com.ko.android.ads.LoggingAdListener;
import com.ko.android.util.AppVersion;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;

public abstract class SplashActivity extends TEActivity {

    private SplashTask splashTask;
    Boolean proceeded = false;

    RelativeLayout adContainer;

    public float splashDuration = 3.5f;

    protected abstract void proceedToMain(final boolean showScoreboard);

    protected abstract boolean shouldShowAd();

    public SplashActivity() {
        splashTask = null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        contentView = View.inflate(getApplicationContext(), R.layout.splash, null);

        super.onCreate(savedInstanceState);

        splashTask = new SplashTask(this);
        splashTask.execute();
        
        final Button skipButton = (Button)contentView.findViewById(R.id.btnSkip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(!proceeded) {
                    proceedToMain(true);
                    proceeded = true;
                }                
            }
        });

        adContainer = (RelativeLayout) contentView.findViewById(R.id.adRectLayout);
        // The ad container stays hidden unless onAdLoaded runs, so a failed request shows no ad
        // area.
        adContainer.setVisibility(View.GONE);
        AdBannerManager.getInstance().createRectangle(this, adContainer, new LoggingAdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(!proceeded) {
                    // A failed ad hands over at once with true, the same value skip passes.
                    proceedToMain(true);
                    proceeded = true;
                }
            }
            
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
                
                // Raises the skip button within the container's child order so it is drawn over
                // the ad.
                adContainer.bringChildToFront(skipButton);
            }
        });
        
        TextView versionLabel = (TextView)contentView.findViewById(R.id.tvVersion);
        versionLabel.setText(AppVersion.getVersionName(this));
        versionLabel.setShadowLayer(1f, 1f, 1f, Color.GRAY);
        
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = false;

        // Back cancels the splash task and finishes without calling proceedToMain; proceeded keeps
        // a later skip or ad failure from handing over too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (splashTask != null) {
                splashTask.cancel();
            }
            proceeded = true;
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
