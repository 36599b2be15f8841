// Stand-in for the ads SDK com.google.android.gms.ads (not served here): lets the code run; shows no ads, uses no network.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
