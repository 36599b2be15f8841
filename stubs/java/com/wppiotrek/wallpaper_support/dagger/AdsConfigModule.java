// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider;
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The ad providers start from the configuration defaults (pattern "11111", a 500 s break) until the
 * server's configuration changes them.
 */
@Module
public class AdsConfigModule {

    @Provides
    @Singleton
    public AdsPatternShowProvider getAdsPatternProvider() {
        return new AdsPatternShowProvider("11111");
    }

    @Provides
    @Singleton
    public AdsTimeProvider getAdsTimeProvider() {
        return new AdsTimeProvider(500);
    }
}
