/*
 * Fades the preview's sub-menu buttons out and the main menu back in. The crop helper is hidden at
 * once. Each button then gets its own 400 ms fade-out, which sets it to GONE when it ends. The
 * ll_menu container is made visible at zero view alpha, and its fade-in is delayed so that it
 * overlaps the end of the button fades.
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
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction

class HideSubMenuAction : ParametrizedAction<Activity> {
    override fun execute(parent: Activity?) {
        // With no activity nothing is hidden or shown.
        if (parent == null) return

        val emptyAction = object : Action {
            override fun execute() {
            }
        }

        parent.findViewById<LinearLayout>(R.id.ll_crop_helper).visibility = View.INVISIBLE
        startAnimation(parent, btn_menu_download)
        startAnimation(parent, btn_menu_onclick)
        // The set-lock button is only faded out on API 24 (N) and above; on older versions it is
        // left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            startAnimation(parent, btn_menu_set_lock)
        startAnimation(parent, btn_menu_kadr)
        startAnimation(parent, R.id.btn_menu_close, emptyAction)

        val ll_menu = parent.findViewById<LinearLayout>(R.id.ll_menu)
        ll_menu?.let {
            // Alpha is set to 0 before VISIBLE so the menu does not flash fully opaque before the
            // fade starts; the fade's start gives it back, since the animation's alpha is
            // multiplied by the view's.
            it.alpha = 0f
            it.visibility = View.VISIBLE
            val fadeInAnim = AlphaAnimation(0f, 1f)
            fadeInAnim.interpolator = AccelerateInterpolator()
            fadeInAnim.duration = 400

            // The 300 ms offset makes the menu fade in from 300 to 700 ms, overlapping the last
            // 100 ms of the 400 ms button fade-outs.
            fadeInAnim.startOffset = 300

            fadeInAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Full view alpha also when the fade ends without having started; at 0 the
                    // menu would stay invisible.
                    it.alpha = 1f
                }

                override fun onAnimationStart(animation: Animation?) {
                    it.alpha = 1f
                }
            })
            it.startAnimation(fadeInAnim)
        }
    }

    /**
     * Ids with no matching view are skipped through ?.let; a given action runs only after that
     * view's fade has ended.
     */
    private fun startAnimation(parent: Activity, viewId: Int, action: Action? = null) {
        parent.findViewById<View>(viewId)?.let {
            it.startAnimation(createAnimation(it, action))
        }
    }

    private fun createAnimation(view: View, action: Action? = null): AlphaAnimation {
        val fadeOutAnim = AlphaAnimation(1f, 0f)
        fadeOutAnim.interpolator = AccelerateInterpolator()
        fadeOutAnim.duration = 400

        fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Without fillAfter, a view snaps back to its own full alpha once the animation
                // ends, so setting GONE here keeps the faded buttons from reappearing and from
                // taking layout space.
                view.visibility = View.GONE
                action?.execute()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        return fadeOutAnim
    }
}
