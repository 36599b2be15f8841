/*
 * Supplies the rate-click SharedPreferencesCounter. get() fetches a Store from the provider each
 * time and forwards it, with the stored AppModule, to the static proxy, which calls
 * AppModule.getRateClickCounter.
 */
package com.cynelix.core.dagger;

import com.wppiotrek.android.dagger.Store;
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetRateClickCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetRateClickCounterFactory(AppModule module,
      Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    return proxyGetRateClickCounter(module, storeProvider.get());
  }

  public static AppModule_GetRateClickCounterFactory create(AppModule module,
      Provider<Store> storeProvider) {
    return new AppModule_GetRateClickCounterFactory(module, storeProvider);
  }

  public static SharedPreferencesCounter proxyGetRateClickCounter(AppModule instance, Store store) {
    // checkNotNull turns a null result into an immediate NullPointerException with this message,
    // so callers need no null check.
    return Preconditions.checkNotNull(instance.getRateClickCounter(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
