/*
 * Dagger singleton component that builds the app's object graph from the app, network, file
 * manager, store and ads config modules, and hands out the named counters and the file manager.
 * Callers set it up through the builder, binding the Application directly and optionally passing
 * network and file manager module instances before build().
 */
package com.cynelix.core.dagger

import android.app.Application
import com.wppiotrek.android.dagger.StoreModule
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter
import com.wppiotrek.wallpaper_support.dagger.AdsConfigComponent
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule
import com.wppiotrek.wallpaper_support.files.FileManager
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton
import pl.wppiotrek.network.dagger.NetworkComponent
import pl.wppiotrek.network.dagger.NetworkModule

@Singleton
@Component(modules = [AppModule::class,
    NetworkModule::class,
    FileManagerModule::class,
    StoreModule::class,
    NetworkModule::class,
    AdsConfigModule::class])
interface AppComponent : NetworkComponent,
    AdsConfigComponent {
    /**
     * The Application passed to application() is bound as-is, which is what lets AppModule offer
     * it as a Context.
     */
    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        fun netModule(netModule: NetworkModule): Builder

        fun fileModule(fileManagerModule: FileManagerModule): Builder

        @BindsInstance
        fun application(application: Application): Builder
    }

    @get:Named("EXIT_COUNTER")
    val exitPrefCounter: SharedPreferencesCounter
    @get:Named("RATE_COUNTER")
    val rateClickCounter: SharedPreferencesCounter
    @get:Named("WallpaperCropHelper")
    val wallpaperCropHelperCounter: SharedPreferencesCounter
    @get:Named("APP_LAUNCH_COUNTER")
    val appLaunchCounter: SharedPreferencesCounter
    val fileManager: FileManager
}
