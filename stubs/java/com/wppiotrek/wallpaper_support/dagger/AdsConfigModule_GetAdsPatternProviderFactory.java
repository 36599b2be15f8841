// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider;

import dagger.internal.Factory;

public final class AdsConfigModule_GetAdsPatternProviderFactory implements Factory<AdsPatternShowProvider> {
    private final AdsConfigModule module;

    public AdsConfigModule_GetAdsPatternProviderFactory(AdsConfigModule module) {
        this.module = module;
    }

    @Override
    public AdsPatternShowProvider get() {
        return module.getAdsPatternProvider();
    }

    public static AdsConfigModule_GetAdsPatternProviderFactory create(AdsConfigModule module) {
        return new AdsConfigModule_GetAdsPatternProviderFactory(module);
    }
}
