// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.helpers

import android.app.Activity
import android.graphics.Point

/**
 * The real size of the display in pixels (system bars included).
 */
val Activity.realDeviceSizeInPixels: Point
    get() {
        val size = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealSize(size)
        return size
    }

/**
 * True when the ad setting is the state the action is in (BEFORE/BEFORE or AFTER/AFTER); never for OFF.
 */
fun shoudBeShown(state: AdAvailableOption, setting: AdAvailableOption): Boolean =
        setting != AdAvailableOption.OFF && setting == state
