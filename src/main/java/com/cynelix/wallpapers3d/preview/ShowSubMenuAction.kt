/*
 * Does the reverse of HideSubMenuAction. The ll_menu container fades out over 200 ms and becomes
 * GONE, while each sub-menu button is set to zero view alpha, made VISIBLE and faded in over 400
 * ms. The fade-in's start offset is 30 ms times the delay argument, so the close and kadr buttons
 * start at once and the rest start 30 ms later.
 */
package com.cynelix.wallpapers3d.preview

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import com.cynelix.wallpapers3d.R
import com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_download
import com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_kadr
import com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_onclick
import com.goodwalllpapers.wallpapers_hq.R.id.btn_menu_set_lock
import com.wppiotrek.operators.actions.ParametrizedAction

class ShowSubMenuAction : ParametrizedAction<Activity> {
    override fun execute(parent: Activity?) {
        if (parent == null) return

        parent.findViewById<LinearLayout>(R.id.ll_menu)?.let {
            val fadeOutAnim = AlphaAnimation(1f, 0f)
            fadeOutAnim.interpolator = AccelerateInterpolator()
            fadeOutAnim.duration = 200

            fadeOutAnim.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Without fillAfter the menu would return to full alpha after the fade, so
                    // GONE is what actually hides it.
                    it.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            it.startAnimation(fadeOutAnim)
        }

        // withDelay false skips the offset entirely; for kadr, delay 0 also gives 30 × 0 = 0 ms.
        startAnimation(parent, R.id.btn_menu_close, 0, false)
        startAnimation(parent, btn_menu_kadr, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            // As when hiding, the set-lock button is only handled on API 24 (N) and above.
            startAnimation(parent, btn_menu_set_lock, 1)
        startAnimation(parent, btn_menu_onclick, 1)
        startAnimation(parent, btn_menu_download, 1)
    }

    /**
     * With the defaults (delay 1, withDelay true), the fade-in starts 30 ms after the call.
     */
    private fun startAnimation(parent: Activity, viewId: Int, delay : Long = 1, withDelay : Boolean = true ) {
        parent.findViewById<View>(viewId)?.let {
            // Alpha 0 before VISIBLE prevents a one-frame flash at full opacity; the fade-in's start
            // gives it back, since the animation's alpha is multiplied by the view's.
            it.alpha = 0f
            it.visibility = View.VISIBLE
            it.startAnimation(createAnimation(it, withDelay, delay))
        }
    }

    private fun createAnimation(view: View, withDelay : Boolean, delay : Long) : AlphaAnimation{
        val fadeInAnim = AlphaAnimation(0f, 1f)
        fadeInAnim.interpolator = AccelerateInterpolator()
        fadeInAnim.duration = 400
        if ( withDelay )
            // Example: delay 1 gives a 30 ms offset, so the fade runs from 30 to 430 ms.
            fadeInAnim.startOffset = 30 * delay

        fadeInAnim.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Full view alpha also when the fade-in ends without having started.
                view.alpha = 1f
            }

            override fun onAnimationStart(animation: Animation?) {
                // The view alpha is raised to 1 as the animation starts, since its own alpha of 0
                // would otherwise multiply the animated value down to nothing.
                view.alpha = 1f
            }
        })
        return fadeInAnim
    }
}
