/*
 * Supplies the exit-preference SharedPreferencesCounter. get() resolves the Store from its
 * provider on every call and delegates to the static proxy, which asks
 * AppModule.getExitPrefCounter for the counter.
 */
package com.cynelix.core.dagger;

import com.wppiotrek.android.dagger.Store;
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetExitPrefCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetExitPrefCounterFactory(AppModule module,
      Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    return proxyGetExitPrefCounter(module, storeProvider.get());
  }

  public static AppModule_GetExitPrefCounterFactory create(AppModule module,
      Provider<Store> storeProvider) {
    return new AppModule_GetExitPrefCounterFactory(module, storeProvider);
  }

  public static SharedPreferencesCounter proxyGetExitPrefCounter(AppModule instance, Store store) {
    // A null return from the module method fails here with a NullPointerException rather than
    // reaching whoever injected the counter.
    return Preconditions.checkNotNull(instance.getExitPrefCounter(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
