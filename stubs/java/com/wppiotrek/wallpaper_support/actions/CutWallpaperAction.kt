// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.graphics.Point
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import java.io.File

/**
 * What SetWallpaperTask cuts: the file, the horizontal scroll offset and the size of the image as
 * shown on screen, and the option (home or lock screen).
 */
class CutWallpaperAction(val file: File,
                         val scrollX: Int,
                         val imageSize: Point,
                         val option: WallpaperOption)
