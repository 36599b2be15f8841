// Stand-in for the ads SDK com.google.android.gms.ads (not served here): lets the code run; shows no ads, uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner frame.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing here; the ads SDK requests and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
