/*
 * Crops the previewed wallpaper to the part the horizontal scroll view shows and sets it as the
 * device wallpaper. execute takes the file from ActionValues and reads the scroll offset and the
 * size of the displayed image. It passes these and the option to a SetWallpaperTask, which is
 * sized to the device's real pixel dimensions. The progress view is shown before the task starts.
 * The task's completion callback hides it again and shows a toast.
 */
package com.cynelix.wallpapers3d.preview

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Point
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.wppiotrek.android.logic.actions.VisibilityChangeAction
import com.wppiotrek.android.logic.actions.VisibilityChangeAction.Visibility
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.fillers.ViewProvider
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.actions.CutWallpaperAction
import com.wppiotrek.wallpaper_support.actions.SetWallpaperTask
import com.wppiotrek.wallpaper_support.helpers.realDeviceSizeInPixels

class CutAsViewAction (val activity: Activity?,
                       private val horizontalScrollView: ViewProvider<HorizontalScrollView>,
                       private val progress: VisibilityChangeAction<RelativeLayout>,
                       private val toastAction: Action) : ParametrizedAction<ActionValues> {
    override fun execute(param: ActionValues) {
        // Without a file there is nothing to cut, so execution stops before any progress is shown.
        val file = param.file ?: return
        val scrollView = horizontalScrollView.getView()
        // The scroll view's first child must be the SimpleDraweeView holding the image, because
        // its width and height give the full image size that scrollX is measured against.
        val imageView = scrollView.getChildAt(0) as SimpleDraweeView
        // With no activity, no wallpaper manager or device size can be obtained, so nothing else
        // happens.
        activity?.let {
            progress.execute(Visibility.VISIBLE)
            val wallpaperManager = WallpaperManager.getInstance(activity)
            val realSize = activity.realDeviceSizeInPixels
            val task = SetWallpaperTask(realSize, wallpaperManager, {
                // Any exception from hiding the progress or showing the toast is caught and
                // ignored, so it never escapes the task's completion callback.
                try{
                    progress.execute(Visibility.GONE)
                    toastAction.execute()
                }catch (e:Exception){}
            })
            // The visible window is described by the image size and the scroll offset; for
            // example, scrollX 300 on an image 2160 px wide means the cut starts 300 px from the
            // image's left edge.
            task.execute(
                    CutWallpaperAction(file,
                            scrollView.scrollX,
                            Point(imageView.width, imageView.height),
                            param.option
                    )
            )
        }
    }
}
