// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.wppiotrek.operators.actions.Action

/**
 * Opens the gallery on the device's images.
 */
class OpenGalleryActivity(private val context: Context) : Action {
    override fun execute() {
        val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
