// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Dagger factory for StoreModule.getStore. */
public final class StoreModule_GetStoreFactory implements Factory<Store> {
    private final StoreModule module;
    private final Provider<Context> contextProvider;

    public StoreModule_GetStoreFactory(StoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Store get() {
        return Preconditions.checkNotNull(module.getStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StoreModule_GetStoreFactory create(StoreModule module, Provider<Context> contextProvider) {
        return new StoreModule_GetStoreFactory(module, contextProvider);
    }
}
