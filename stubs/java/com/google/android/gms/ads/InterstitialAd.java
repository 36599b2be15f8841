// Stand-in for the ads SDK com.google.android.gms.ads (not served here): lets the code run; shows no ads, uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Never fills: each load ends with onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main looper.
 */
public class InterstitialAd {

    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = this.listener;
        if (listener != null) {
            // Always fails with no fill here; the ads SDK fetches an ad.
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    public void show() {
    }
}
