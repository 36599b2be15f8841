// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.actions

import android.app.Activity
import androidx.annotation.StringRes
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.wallpaper_support.ads.AdsUtils

/**
 * Shows a fullscreen ad when shouldShow says so and runs after once it is closed or failed to load;
 * without an ad, after runs at once.
 */
class ShowFullscreenAdAction(private val activity: Activity,
                             @StringRes private val adUnit: Int,
                             private val shouldShow: (ActionValues) -> Boolean,
                             private val after: (ActionValues) -> Unit) : ParametrizedAction<ActionValues> {

    override fun execute(values: ActionValues) {
        if (!shouldShow(values)) {
            after(values)
            return
        }
        val ad = InterstitialAd(activity)
        ad.setAdUnitId(activity.getString(adUnit))
        ad.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                ad.show()
            }

            override fun onAdClosed() {
                after(values)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                after(values)
            }
        })
        ad.loadAd(AdsUtils.createRequest().build())
    }
}
