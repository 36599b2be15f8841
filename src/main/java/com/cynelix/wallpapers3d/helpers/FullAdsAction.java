/*
 * Shows a full-screen interstitial ad on demand. The constructor creates the ad with its unit id
 * from a string resource and attaches a listener. execute starts loading the ad, and the ad shows
 * itself as soon as it has loaded. The close callback receives null both when the ad is closed and
 * when it fails to load, so the caller can carry on in either case.
 */
package com.cynelix.wallpapers3d.helpers;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.wallpaper_support.ads.AdsUtils;

public class FullAdsAction implements Action {

    private InterstitialAd mInterstitialAd;
    private final Activity activity;
    public FullAdsAction(final Activity activity, @StringRes int adId, final ResponseCallback<Void> closeCallback) {
        this.activity = activity;
        // With a null activity no ad is created, and execute then returns without doing anything.
        if (activity == null) return;
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(adId));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                closeCallback.onResponse(null);
            }

            @Override
            public void onAdLoaded() {
                // Shows the ad at the moment it finishes loading, so the gap between execute and
                // display depends on network time.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                closeCallback.onResponse(null);
            }
        });
    }

    @Override
    public void execute() {
        // Nothing loads while the activity is finishing; in that case the close callback is not
        // called.
        if (activity == null || mInterstitialAd == null || activity.isFinishing()) return;
        final AdRequest adRequest = AdsUtils.INSTANCE.createRequest().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
