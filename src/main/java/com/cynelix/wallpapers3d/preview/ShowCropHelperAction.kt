/*
 * Shows a crop hint a limited number of times, tracked by a shared counter from appComponent. Each
 * showing raises the counter, makes ll_crop_helper visible and swings images k1 and k3 sideways in
 * opposite directions. The helper is then hidden after 3 seconds. The two animations are built
 * once per instance and reused on every call.
 */
package com.cynelix.wallpapers3d.preview

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.cynelix.core.dagger.appComponent
import com.cynelix.wallpapers3d.R
import com.wppiotrek.operators.actions.ParametrizedAction

class ShowCropHelperAction : ParametrizedAction<Activity>{

    /**
     * The float constructor takes absolute deltas, so k1 moves 50 pixels left and k3 moves 50
     * pixels right.
     */
    private val animationToLeft = TranslateAnimation( 0.0f, -50.0f, 0.0f, 0.0f );
    private val animationToRight = TranslateAnimation( 0.0f, 50.0f, 0.0f, 0.0f );

    init {
        animationToLeft.let {
            it.duration = 600;
            it.fillAfter = false;
            // Six repeats with REVERSE give seven 600 ms runs (out, back, … , out), 4.2 s in all,
            // and the view then returns to its start since fillAfter is false.
            it.repeatCount = 6;
            it.repeatMode = Animation.REVERSE;

        }

        animationToRight.let {
            it.duration = 600;
            it.fillAfter = false;
            it.repeatCount = 6;
            it.repeatMode = Animation.REVERSE

        }
    }

    override fun execute(activity: Activity) {
        val counter = appComponent.wallpaperCropHelperCounter
        // The hint is shown while the counter reads 0, 1 or 2, and the counter is raised before
        // anything is shown.
        if ( counter.counter < 3 ) {
            counter.raiseCounter()


            val v = activity.findViewById<LinearLayout>(R.id.ll_crop_helper)
            v?.visibility = View.VISIBLE

            activity.findViewById<ImageView>(R.id.k1).startAnimation( animationToLeft );
            activity.findViewById<ImageView>(R.id.k3).startAnimation( animationToRight );

            // hide the helper after a while
            Handler().postDelayed({
                v?.visibility = View.INVISIBLE
            }, 3000L );
        }
    }

}
