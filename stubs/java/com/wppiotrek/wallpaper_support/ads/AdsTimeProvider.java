// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.ads;

import android.os.SystemClock;

/**
 * Keeps a break (in seconds) between fullscreen ads: an ad may be shown when the break since the
 * last shown one has passed (or none was shown yet), and that answer counts as a shown ad.
 */
public class AdsTimeProvider {

    private int breakSeconds;
    private long lastShown = -1;

    public AdsTimeProvider(int breakSeconds) {
        this.breakSeconds = breakSeconds;
    }

    public void changeDefaultBreak(int seconds) {
        this.breakSeconds = seconds;
    }

    public boolean shouldBeShown() {
        long now = SystemClock.elapsedRealtime();
        if (lastShown >= 0 && now - lastShown < breakSeconds * 1000L) return false;
        lastShown = now;
        return true;
    }
}
