// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The app's file provider (declared in the manifest under "<package>.provider").
 */
class GenericFileProvider : FileProvider() {
    companion object {
        fun getUriForFile(context: Context, file: File): Uri =
                FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }
}
