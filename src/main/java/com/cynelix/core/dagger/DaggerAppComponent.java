/*
 * Builds and holds the application's object graph. The Builder collects module instances and the
 * Application, initialize() wires one caching provider per binding in dependency order, and each
 * accessor returns the object from its provider. Every binding is wrapped in DoubleCheck, so each
 * object is created on first request and the same instance is returned for the life of this
 * component. The four SharedPreferencesCounter bindings all draw on one shared Store, which
 * depends on the Context derived from the Application.
 */
package com.cynelix.core.dagger;

import android.app.Application;
import android.content.Context;

import com.wppiotrek.android.dagger.Store;
import com.wppiotrek.android.dagger.StoreModule;
import com.wppiotrek.android.dagger.StoreModule_GetStoreFactory;
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;
import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider;
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule;
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule_GetAdsPatternProviderFactory;
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule_GetAdsTimeProviderFactory;
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule;
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule_GetFileManagerFactory;
import com.wppiotrek.wallpaper_support.files.FileManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.wppiotrek.network.dagger.NetworkModule;
import pl.wppiotrek.network.dagger.NetworkModule_GetHttpClientFactory;
import pl.wppiotrek.network.dagger.NetworkModule_GetRetrofitBuilderFactory;
import pl.wppiotrek.network.retrofit.HttpClientProvider;
import pl.wppiotrek.network.retrofit.RetrofitBuilder;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<HttpClientProvider> getHttpClientProvider;

  private Provider<RetrofitBuilder> getRetrofitBuilderProvider;

  private Provider<AdsPatternShowProvider> getAdsPatternProvider;

  private Provider<AdsTimeProvider> getAdsTimeProvider;

  private Provider<Context> provideContextProvider;

  private Provider<FileManager> getFileManagerProvider;

  private Provider<Store> getStoreProvider;

  private Provider<SharedPreferencesCounter> getRateClickCounterProvider;

  private Provider<SharedPreferencesCounter> getExitPrefCounterProvider;

  private Provider<SharedPreferencesCounter> getWallpaperCropHelperCounterProvider;

  private Provider<SharedPreferencesCounter> getAppLaunchCounterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that the
   * required modules and the Application are non-null.
   */
  private DaggerAppComponent(NetworkModule networkModuleParam,
      AdsConfigModule adsConfigModuleParam, FileManagerModule fileManagerModuleParam,
      AppModule appModuleParam, StoreModule storeModuleParam, Application applicationParam) {

    initialize(networkModuleParam, adsConfigModuleParam, fileManagerModuleParam, appModuleParam,
        storeModuleParam, applicationParam);

  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the provider fields it depends on when it is
   * created. A provider must be assigned before any line that passes it on; moving a dependent
   * line earlier would hand that factory a null provider.
   */
  private void initialize(final NetworkModule networkModuleParam,
      final AdsConfigModule adsConfigModuleParam, final FileManagerModule fileManagerModuleParam,
      final AppModule appModuleParam, final StoreModule storeModuleParam,
      final Application applicationParam) {

    // DoubleCheck caches the first value the factory produces and returns it on later calls, with
    // thread-safe locking, so the HTTP client is built once.
    this.getHttpClientProvider = DoubleCheck.provider(NetworkModule_GetHttpClientFactory
        .create(networkModuleParam));

    // Receives the cached HTTP client provider, so the Retrofit builder uses the same single
    // client instance.
    this.getRetrofitBuilderProvider = DoubleCheck.provider(
        NetworkModule_GetRetrofitBuilderFactory.create(networkModuleParam, getHttpClientProvider));

    this.getAdsPatternProvider = DoubleCheck.provider(AdsConfigModule_GetAdsPatternProviderFactory
        .create(adsConfigModuleParam));

    this.getAdsTimeProvider = DoubleCheck.provider(AdsConfigModule_GetAdsTimeProviderFactory
        .create(adsConfigModuleParam));

    // Wraps the Application given to the builder; it is the root of the Context chain below.
    this.applicationProvider = InstanceFactory.create(applicationParam);

    // This Context provider feeds both the file manager and the store, so both receive the same
    // cached Context.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));

    this.getFileManagerProvider = DoubleCheck.provider(FileManagerModule_GetFileManagerFactory
        .create(fileManagerModuleParam, provideContextProvider));

    // One Store, shared by all four counters below: because it is cached, every counter is built
    // against the same Store instance.
    this.getStoreProvider = DoubleCheck.provider(StoreModule_GetStoreFactory.create(storeModuleParam, provideContextProvider));

    // Each counter binding has its own cached provider, so repeated requests for, say, the
    // rate-click counter always return the first object created for it.
    this.getRateClickCounterProvider = DoubleCheck.provider(
        AppModule_GetRateClickCounterFactory.create(appModuleParam, getStoreProvider));

    this.getExitPrefCounterProvider = DoubleCheck.provider(
        AppModule_GetExitPrefCounterFactory.create(appModuleParam, getStoreProvider));

    this.getWallpaperCropHelperCounterProvider = DoubleCheck.provider(
        AppModule_GetWallpaperCropHelperCounterFactory.create(appModuleParam, getStoreProvider));

    this.getAppLaunchCounterProvider = DoubleCheck.provider(
        AppModule_GetAppLaunchCounterFactory.create(appModuleParam, getStoreProvider));
  }

  /**
   * Accessors do no work of their own. The first call to each triggers creation through its
   * provider chain, and later calls return the cached instance.
   */
  @Override
  public RetrofitBuilder getRetrofitBuilder() {
    return getRetrofitBuilderProvider.get();
  }

  @Override
  public AdsPatternShowProvider getAdsPatternProvider() {
    return getAdsPatternProvider.get();
  }

  @Override
  public AdsTimeProvider getAdsTimeProvider() {
    return getAdsTimeProvider.get();
  }

  @Override
  public FileManager getFileManager() {
    return getFileManagerProvider.get();
  }

  @Override
  public SharedPreferencesCounter getRateClickCounter() {
    return getRateClickCounterProvider.get();
  }

  @Override
  public SharedPreferencesCounter getExitPrefCounter() {
    return getExitPrefCounterProvider.get();
  }

  @Override
  public SharedPreferencesCounter getWallpaperCropHelperCounter() {
    return getWallpaperCropHelperCounterProvider.get();
  }

  @Override
  public SharedPreferencesCounter getAppLaunchCounter() {
    return getAppLaunchCounterProvider.get();
  }

  /**
   * Collects the constructor inputs. netModule, fileModule and application must be called before
   * build(). The other three modules have no setter in this class, so build() always creates them
   * with their no-argument constructors.
   */
  private static final class Builder implements AppComponent.Builder {
    private NetworkModule networkModule;

    private AdsConfigModule adsConfigModule;

    private FileManagerModule fileManagerModule;

    private AppModule appModule;

    private StoreModule storeModule;

    private Application application;

    @Override
    public Builder netModule(NetworkModule networkModule) {
      // Rejects null at the call site with a NullPointerException instead of deferring the failure
      // to build().
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public Builder fileModule(FileManagerModule fileModule) {
      this.fileManagerModule = Preconditions.checkNotNull(fileModule);
      return this;
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException if netModule(...) was never called.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      if (this.adsConfigModule == null) {
        this.adsConfigModule = new AdsConfigModule();
      }
      Preconditions.checkBuilderRequirement(fileManagerModule, FileManagerModule.class);
      if (this.appModule == null) {
        this.appModule = new AppModule();
      }
      if (this.storeModule == null) {
        this.storeModule = new StoreModule();
      }
      // The required Application is checked last, after the defaults are filled in, so a missing
      // Application fails only at this point.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(networkModule, adsConfigModule, fileManagerModule, appModule,
          storeModule, application);
    }
  }
}
