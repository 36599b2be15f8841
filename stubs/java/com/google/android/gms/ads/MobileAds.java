// Stand-in for the ads SDK com.google.android.gms.ads (not served here): lets the code run; shows no ads, uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, unlike the ads SDK, which starts itself up.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
