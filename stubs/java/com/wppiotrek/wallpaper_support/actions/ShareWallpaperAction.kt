// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.Activity
import android.content.Intent
import com.wppiotrek.android.actions.ActionCaller
import com.wppiotrek.wallpaper_support.files.GenericFileProvider
import java.io.File

/**
 * Offers the wallpaper file (as a content URI) and the description in the share chooser.
 */
class ShareWallpaperAction(private val file: File?,
                           private val description: String) : ActionCaller<ShareStates> {

    override fun call(activity: Activity, requestCode: Int) {
        if (file == null) return
        val intent = Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUriForFile(activity, file))
                .putExtra(Intent.EXTRA_TEXT, description)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode)
    }

    override fun getResult(resultCode: Int, data: Intent?, grantResults: IntArray?): ShareStates = when {
        file == null -> ShareStates.Error
        resultCode == Activity.RESULT_OK -> ShareStates.Shared
        else -> ShareStates.Canceled
    }
}
