/*
 * Supplies app-wide bindings: the Application as a Context, and four counters built on the
 * injected Store. Each counter gets the same string as both its @Named qualifier and its first
 * constructor argument.
 */
package com.cynelix.core.dagger

import android.app.Application
import android.content.Context
import com.wppiotrek.android.dagger.Store
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Singleton
    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    @Named("EXIT_COUNTER")
    fun getExitPrefCounter(store: Store) = SharedPreferencesCounter("EXIT_COUNTER", store)

    @Provides
    @Singleton
    @Named("RATE_COUNTER")
    fun getRateClickCounter(store: Store) = SharedPreferencesCounter("RATE_COUNTER", store)

    @Provides
    @Singleton
    @Named("WallpaperCropHelper")
    fun getWallpaperCropHelperCounter(store: Store) =
        SharedPreferencesCounter("WallpaperCropHelper", store)

    @Provides
    @Singleton
    @Named("APP_LAUNCH_COUNTER")
    fun getAppLaunchCounter(store: Store) =
        SharedPreferencesCounter("APP_LAUNCH_COUNTER", store)
}
