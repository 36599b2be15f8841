/*
 * Supplies the wallpaper-crop-helper SharedPreferencesCounter. get() obtains a Store from the
 * provider on each call and passes it to the static proxy, which builds the counter through
 * AppModule.getWallpaperCropHelperCounter.
 */
package com.cynelix.core.dagger;

import com.wppiotrek.android.dagger.Store;
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetWallpaperCropHelperCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  private final Provider<Store> storeProvider;

  public AppModule_GetWallpaperCropHelperCounterFactory(AppModule module,
      Provider<Store> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    return proxyGetWallpaperCropHelperCounter(module, storeProvider.get());
  }

  public static AppModule_GetWallpaperCropHelperCounterFactory create(AppModule module,
      Provider<Store> storeProvider) {
    return new AppModule_GetWallpaperCropHelperCounterFactory(module, storeProvider);
  }

  public static SharedPreferencesCounter proxyGetWallpaperCropHelperCounter(AppModule instance,
      Store store) {
    // If the module method returns null, this throws a NullPointerException with the given message
    // instead of returning it to the caller.
    return Preconditions.checkNotNull(instance.getWallpaperCropHelperCounter(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
