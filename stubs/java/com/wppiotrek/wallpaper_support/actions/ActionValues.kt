// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.actions

import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import java.io.File
import java.io.Serializable

/**
 * One wallpaper option on its way through the ad / download / action steps.
 */
data class ActionValues(val wallpaperId: Int,
                        val option: WallpaperOption,
                        val file: File?,
                        val adState: AdAvailableOption) : Serializable
