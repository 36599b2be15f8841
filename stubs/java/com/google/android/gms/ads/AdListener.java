// Stand-in for the ads SDK com.google.android.gms.ads (not served here): lets the code run; shows no ads, uses no network.
package com.google.android.gms.ads;

public class AdListener {

    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
