// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider;
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;

public interface AdsConfigComponent {
    AdsPatternShowProvider getAdsPatternProvider();

    AdsTimeProvider getAdsTimeProvider();
}
