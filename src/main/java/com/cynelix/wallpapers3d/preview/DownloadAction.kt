/*
 * Supplies the image file that a wallpaper action needs, either by reusing a file already on disk
 * or by downloading it, and then passes the action on with the file attached. execute stores the
 * ActionValues in actionHolder and picks a server address and a local file from the option. If the
 * file is missing, it downloads it with Ion on the UI thread and reports percentages through
 * propagate. onResponse reads the stored values back, so it depends on execute having run first.
 * progressView receives true when a download starts and false when it ends, and callback receives
 * a copy of the values with the file and ad state filled in.
 */
package com.cynelix.wallpapers3d.preview

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.statics.ServerInstance
import com.koushikdutta.ion.Ion
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.callbacks.ResponseCallback
import com.wppiotrek.operators.modernEventBus.EventPropagator
import com.wppiotrek.operators.values.ValueHolder
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import java.io.File

/**
 * One object plays three roles: the action that callers execute, the file response callback, and
 * the receiver of integer download percentages.
 */
class DownloadAction(internal val activity: Activity?,
                     private val callback: EventPropagator<ActionValues>,
                     private val progressView: EventPropagator<Boolean>) : ParametrizedAction<ActionValues>, ResponseCallback<File?>, EventPropagator<Int> {
    /**
     * Progress updates and the finish step touch the dialog only when it is non-null, and
     * finishing sets it back to null.
     */
    private var mDialog: ProgressDialog? = null
    /**
     * Holds the values from the most recent execute; onResponse uses them, so each response is
     * paired with whatever execute stored last.
     */
    private val actionHolder = ValueHolder<ActionValues>()
    /**
     * SHARE uses the share address, the three set options use the set address, and DOWNLOAD or any
     * other option uses the download address.
     */
    val wallpaperDownloadAddressProvider: (ActionValues) -> String = { values ->
        val serverInstance = ServerInstance.getInstance()
        when (values.option) {
            WallpaperOption.SHARE -> serverInstance.getShareAddress(values.wallpaperId)
            WallpaperOption.SET_WALLPAPER -> {
                serverInstance.getSetAddress(values.wallpaperId)
            }
            WallpaperOption.SET_ON_LOCKSCREEN -> serverInstance.getSetAddress(values.wallpaperId)
            WallpaperOption.SET_BY_SYSTEM_INTENT -> {
                serverInstance.getSetAddress(values.wallpaperId)
            }
            else -> serverInstance.getDownloadAddress(values.wallpaperId)
        }
    }

    /**
     * The file name is the wallpaper id as a string; for example, id 42 with SET_ON_LOCKSCREEN
     * gives getSetAsFile("42"), the same file as SET_WALLPAPER, so one download serves all three
     * set options.
     */
    private var fileProvider: (ActionValues) -> File = {
        values ->
        with(appComponent.fileManager){
            when(values.option){
                WallpaperOption.SHARE -> getShareFile(values.wallpaperId.toString())
                WallpaperOption.SET_WALLPAPER -> getSetAsFile(values.wallpaperId.toString())
                WallpaperOption.SET_ON_LOCKSCREEN -> getSetAsFile(values.wallpaperId.toString())
                WallpaperOption.SET_BY_SYSTEM_INTENT -> getSetAsFile(values.wallpaperId.toString())
                else -> getDownloadedWallpaperFile(values.wallpaperId.toString())
            }
        }
    }

    override fun execute(values: ActionValues) {
        actionHolder.value = values
        val path = wallpaperDownloadAddressProvider.invoke(values)
        val file = fileProvider.invoke(values)
        // A file that already exists skips the network and goes straight to onResponse, so a
        // repeated action on the same wallpaper and option reuses it.
        if(!file.exists()){
            onDownloadImageStart()
            activity?.runOnUiThread {
                // Progress arrives as byte counts; for example, 512 of 2048 bytes gives 512 * 100
                // / 2048 = 25, which propagate routes to onDownloadImageProgress(25).
                Ion.with(activity)
                        .load(path)
                        .progress { loaded, total -> propagate((loaded * 100 / total).toInt()) }
                        .write(file)
                        .setCallback { e, result ->
                            onDownloadImageFinish()
                            // A failed download hands nothing on: its partial file goes, so that the
                            // next request downloads it again, and only the progress is hidden.
                            if (e != null) {
                                file.delete()
                                progressView.propagate(false)
                            } else
                                onResponse(result)
                        }
            }
        }else{
            onResponse(file)
        }
    }

    override fun propagate(value: Int?) {
        // 0 marks the start and 1 to 99 is progress; any other value, including 100 and null,
        // finishes. The null check lets the Int? be passed on as an Int.
        when(value){
            0 -> onDownloadImageStart()
            in 1..99 -> if (value != null) onDownloadImageProgress(value)
            else -> onDownloadImageFinish()
        }
    }

    private fun onDownloadImageStart() {
        progressView.propagate(true)
    }

    private fun onDownloadImageProgress(progress: Int) {
        mDialog?.progress = progress
    }

    internal fun onDownloadImageFinish() {
        if (mDialog != null) {
            mDialog!!.dismiss()
            mDialog = null
        }
    }

    /**
     * Reached either from a finished download or directly when the file was already cached; in
     * both cases the progress view is hidden first.
     */
    override fun onResponse(file: File?) {
        progressView.propagate(false)
        val values = actionHolder.value
        // A null result falls back to the file the provider gives for the stored values.
        val resultFile = file ?: fileProvider.invoke(values)
        // A DOWNLOAD action always passes AdAvailableOption.AFTER, while every other option keeps
        // the ad state it came with.
        val option = if (values.option == WallpaperOption.DOWNLOAD) AdAvailableOption.AFTER else values.adState
        // copy leaves every other field of the stored values unchanged.
        callback.propagate(
                values.copy(
                        file = resultFile,
                        adState = option
                )
        )
    }

    /**
     * Connects to the media scanner when constructed, scans the single file once connected, and
     * disconnects when that scan completes.
     */
    class SingleMediaScanner(context: Context, private val mFile: File) : MediaScannerConnection.MediaScannerConnectionClient {
        private val mMs = MediaScannerConnection(context, this)

        init {
            mMs.connect()
        }

        override fun onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            mMs.scanFile(mFile.absolutePath, null)
        }

        override fun onScanCompleted(path: String, uri: Uri) {
            mMs.disconnect()
        }

    }
}
