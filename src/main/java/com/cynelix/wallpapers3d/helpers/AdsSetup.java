/*
 * Decides whether a banner ad is shown. The injected matcher tests the shared server application
 * config. If it matches, the banner is made visible and starts loading after half a second;
 * otherwise the banner is hidden.
 */
package com.cynelix.wallpapers3d.helpers;

import android.os.Handler;
import android.view.View;

import com.cynelix.core.models.ApplicationConfig;
import com.cynelix.core.statics.ServerInstance;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wppiotrek.operators.matchers.Matcher;
import com.wppiotrek.operators.setups.Setup;
import com.wppiotrek.wallpaper_support.ads.AdsUtils;

public class AdsSetup implements Setup<AdView> {

    private final Matcher<ApplicationConfig> adsMatcher;

    public AdsSetup(Matcher<ApplicationConfig> adsMatcher){
        this.adsMatcher = adsMatcher;
    }
    @Override
    public void setup(final AdView mAdView) {

        final ApplicationConfig applicationConfig = ServerInstance.getInstance()
                .getApplicationConfig();

        // The request is built before the check, so it is created even when the banner is then
        // hidden.
        final AdRequest adRequest = AdsUtils.INSTANCE.createRequest().build();

        if (adsMatcher.match(applicationConfig)) {
            // A Handler made without a looper binds to the calling thread's looper, so setup must
            // run on a looper thread, normally the main thread. The banner appears and loads 500
            // ms after the call.
            new Handler().postDelayed(()-> {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(adRequest);
            }, 500);

        }
        else{
            mAdView.setVisibility(View.GONE);
        }
    }
}
