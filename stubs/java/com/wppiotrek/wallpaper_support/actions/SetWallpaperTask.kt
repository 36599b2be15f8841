// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import java.io.IOException

/**
 * Cuts the part of the image the user sees (at the scroll offset, in the screen's ratio), scales it
 * to the screen size and sets it as the home or lock screen wallpaper, off the main thread. onDone
 * runs on the main thread afterwards, also when setting failed.
 */
class SetWallpaperTask(private val screen: Point,
                       private val manager: WallpaperManager,
                       private val onDone: () -> Unit) {

    fun execute(action: CutWallpaperAction) {
        Thread {
            try {
                setWallpaper(action)
            } catch (e: Exception) {
                Log.w("SetWallpaperTask", "Wallpaper not set", e)
            }
            Handler(Looper.getMainLooper()).post { onDone() }
        }.start()
    }

    private fun setWallpaper(action: CutWallpaperAction) {
        val bitmap = BitmapFactory.decodeFile(action.file.absolutePath)
                ?: throw IOException("Cannot decode " + action.file)
        val screenWidth = screen.x
        val screenHeight = screen.y

        // The largest part of the bitmap in the screen's ratio.
        var cropHeight = bitmap.height
        var cropWidth = Math.round(cropHeight * screenWidth.toFloat() / screenHeight)
        if (cropWidth > bitmap.width) {
            cropWidth = bitmap.width
            cropHeight = Math.min(bitmap.height, Math.round(cropWidth * screenHeight.toFloat() / screenWidth))
        }

        // The scroll offset is in on-screen pixels; scale it to the bitmap.
        val scale = if (action.imageSize.x > 0) bitmap.width.toFloat() / action.imageSize.x else 1f
        val left = Math.round(action.scrollX * scale).coerceIn(0, bitmap.width - cropWidth)
        val top = (bitmap.height - cropHeight) / 2

        val cropped = Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight)
        val scaled = Bitmap.createScaledBitmap(cropped, screenWidth, screenHeight, true)
        val which = if (action.option == WallpaperOption.SET_ON_LOCKSCREEN) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
        manager.setBitmap(scaled, null, true, which)
    }
}
