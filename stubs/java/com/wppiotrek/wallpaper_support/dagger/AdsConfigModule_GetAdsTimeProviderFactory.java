// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;

import dagger.internal.Factory;

public final class AdsConfigModule_GetAdsTimeProviderFactory implements Factory<AdsTimeProvider> {
    private final AdsConfigModule module;

    public AdsConfigModule_GetAdsTimeProviderFactory(AdsConfigModule module) {
        this.module = module;
    }

    @Override
    public AdsTimeProvider get() {
        return module.getAdsTimeProvider();
    }

    public static AdsConfigModule_GetAdsTimeProviderFactory create(AdsConfigModule module) {
        return new AdsConfigModule_GetAdsTimeProviderFactory(module);
    }
}
