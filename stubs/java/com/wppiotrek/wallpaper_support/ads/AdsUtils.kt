// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

object AdsUtils {
    fun initialize(context: Context, appId: String) {
        MobileAds.initialize(context, appId)
    }

    fun createRequest(): AdRequest.Builder = AdRequest.Builder()
}
