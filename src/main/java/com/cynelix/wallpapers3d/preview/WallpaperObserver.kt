/*
 * Provides two FilterableEventBus channels of ActionValues, one from each getter.
 */
package com.cynelix.wallpapers3d.preview

import com.wppiotrek.operators.modernEventBus.FilterableEventBus
import com.wppiotrek.wallpaper_support.actions.ActionValues

interface WallpaperObserver{

    fun getAfterFullAdsObserver() : FilterableEventBus<ActionValues>
    fun getWallpaperOptionObserver() : FilterableEventBus<ActionValues>
}
