/*
 * Supplies the app-launch SharedPreferencesCounter to the dependency graph. Each get() call pulls
 * a Store from the provider and passes it, with the held AppModule, to the static proxy. The proxy
 * calls AppModule.getAppLaunchCounter and rejects a null result.
 */
package com.cynelix.core.dagger;

import com.wppiotrek.android.dagger.Store;
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAppLaunchCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetAppLaunchCounterFactory(AppModule module,
      Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    return proxyGetAppLaunchCounter(module, storeProvider.get());
  }

  public static AppModule_GetAppLaunchCounterFactory create(AppModule module,
      Provider<Store> storeProvider) {
    return new AppModule_GetAppLaunchCounterFactory(module, storeProvider);
  }

  public static SharedPreferencesCounter proxyGetAppLaunchCounter(AppModule instance,
      Store store) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so get() never hands out null.
    return Preconditions.checkNotNull(instance.getAppLaunchCounter(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
