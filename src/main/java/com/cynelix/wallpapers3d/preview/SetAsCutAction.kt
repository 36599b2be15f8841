/*
 * Starts a CutAsViewAction on the given ActionValues, but only when their file exists on disk. A
 * VisibilityChangeAction over the progress bar is passed in. The result action is wrapped with
 * withStatic around a copy of the values whose adState is AFTER.
 */
package com.cynelix.wallpapers3d.preview

import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.wppiotrek.android.logic.actions.VisibilityChangeAction
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.withStatic
import com.wppiotrek.operators.fillers.ViewProvider
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption

class SetAsCutAction(private val activity : FragmentActivity,
                     private val horizontalScrollView: ViewProvider<HorizontalScrollView>,
                     private val progressBarView : ViewProvider<RelativeLayout>,
                     private val resultAction: ParametrizedAction<ActionValues>) : ParametrizedAction<ActionValues>{

    override fun execute(param: ActionValues) {
        // copy() leaves param itself unchanged; only the values given to withStatic carry adState
        // AFTER.
        val action = CutAsViewAction(activity, horizontalScrollView, VisibilityChangeAction(progressBarView),
            resultAction.withStatic( param.copy(adState =  AdAvailableOption.AFTER)))

        // A null or missing file means the constructed action is never executed.
        if (param.file?.exists() == true)
            action.execute(param)
    }
}
