/*
 * Pairs the preview screen's download, share and set-wallpaper buttons with an optional fullscreen
 * ad by chaining event buses. A click stores the request, asks for the storage permission and then
 * sends the request to the ad action. The ad action's follow-up handler forwards a BEFORE request
 * to afterFullAdsBus, or records statistics for an AFTER one. On afterFullAdsBus, matchers on the
 * file, option and ad state route each request to the download, share or system set-wallpaper
 * step. Share and system set-wallpaper requests come back as AFTER copies when they finish, so the
 * ad action sees them a second time.
 */
package com.cynelix.wallpapers3d.preview

import android.Manifest
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.loaders.statistics.SendStatisticsQuery
import com.cynelix.core.loaders.statistics.StatisticsParam
import com.cynelix.core.statics.ServerInstance
import com.cynelix.wallpapers3d.R
import com.google.android.material.snackbar.Snackbar
import com.wppiotrek.android.actions.ActionCallerCreatorImpl
import com.wppiotrek.android.helpers.permission.PermissionActionCaller
import com.wppiotrek.android.logic.initializers.InitializerManger
import com.wppiotrek.android.modern.logic.LogicHelper
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.and
import com.wppiotrek.operators.actions.asObserver
import com.wppiotrek.operators.actions.map
import com.wppiotrek.operators.matchers.Matcher
import com.wppiotrek.operators.modernEventBus.FilterableEventBus
import com.wppiotrek.operators.modernEventBus.SimpleEventBus
import com.wppiotrek.operators.values.set
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.actions.OpenGalleryActivity
import com.wppiotrek.wallpaper_support.actions.ShareStates
import com.wppiotrek.wallpaper_support.actions.ShareWallpaperAction
import com.wppiotrek.wallpaper_support.actions.ShowFullscreenAdAction
import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import com.wppiotrek.wallpaper_support.helpers.shoudBeShown

class WallpaperPreviewActivityKotlin : WallpaperPreviewActivity() {
    /**
     * Both providers are read from appComponent only when the ad decision first needs them.
     */
    val adsTimeProvider: AdsTimeProvider by lazy {
        appComponent.adsTimeProvider
    }
    val adsPatternShowProvider: AdsPatternShowProvider by lazy {
        appComponent.adsPatternProvider
    }

    /**
     * Carries requests into the ad action: button clicks after the permission step, and
     * set-wallpaper results coming back as AFTER.
     */
    private val wallpaperOptionBus = SimpleEventBus<ActionValues>()
    /**
     * Receives the BEFORE requests that the ad action lets through; each observer registered here
     * picks its own case by matcher.
     */
    private val afterFullAdsBus = SimpleEventBus<ActionValues>()
    /**
     * Handed to DownloadAction and also exposed to the base class through getProgressEventBus.
     */
    private val progressBus = SimpleEventBus<Boolean>()
    override fun getWallpaperOptionObserver() = wallpaperOptionBus as FilterableEventBus<ActionValues>
    override fun getProgressEventBus() = progressBus as FilterableEventBus<Boolean>
    override fun getAfterFullAdsObserver(): FilterableEventBus<ActionValues> = afterFullAdsBus

    protected override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        wallpaperOptionBus.register(asObserver(showFullscreenAdsAction))

        // Only AFTER requests that already carry a file are sent back through the ad action, so
        // the BEFORE requests forwarded onto this bus do not loop into it.
        afterFullAdsBus.register(Matcher<ActionValues> { it.file != null && it.adState == AdAvailableOption.AFTER }, asObserver(showFullscreenAdsAction))

        super.setupInitializer(init, savedInstanceState)

        // These three calls only register observers on afterFullAdsBus; getSetWallpaperBySystem
        // gets an empty result action.
        getDownloadAction()
        getShareAction()
        getSetWallpaperBySystem(ParametrizedAction { })

        initButtons()
    }

    private fun initButtons() {
        val action = object: ParametrizedAction<WallpaperOption> {
            override fun execute(value: WallpaperOption) {
                // The file is null and the state is BEFORE, so after the ad step the request
                // matches the download observer whatever the option. For example, pressing share
                // sends (id, SHARE, null, BEFORE), which the share observer skips because it needs
                // an existing file.
                permissionAction().execute(ActionValues(wallpaperIdProvider.value.itemId, value, null, AdAvailableOption.BEFORE))
            }
        }
        findViewById<ImageButton>(R.id.btn_menu_download).setOnClickListener { action.execute(WallpaperOption.DOWNLOAD) }
        findViewById<ImageButton>(R.id.btnShare).setOnClickListener { action.execute(WallpaperOption.SHARE) }
        findViewById<ImageButton>(R.id.btn_menu_set_lock).setOnClickListener { action.execute(WallpaperOption.SET_ON_LOCKSCREEN) }
        findViewById<ImageButton>(R.id.btn_menu_kadr).setOnClickListener { action.execute(WallpaperOption.SET_BY_SYSTEM_INTENT) }
        findViewById<ImageButton>(R.id.btn_menu_onclick).setOnClickListener { action.execute(WallpaperOption.SET_WALLPAPER) }
    }

    // The first lambda decides whether a fullscreen ad goes with the action, the second handles the action afterwards
    private val showFullscreenAdsAction: ShowFullscreenAdAction
            by lazy {
                ShowFullscreenAdAction(this, R.string.full_ad_unit_id, {
                    val state = it.adState
                    val appConfig = ServerInstance.getInstance().applicationConfig


                    // Each option maps to its own config setting; the three set-wallpaper variants
                    // share one, and any other option turns ads off.
                    val adOption = when (it.option) {
                        WallpaperOption.DOWNLOAD -> appConfig.adsOnDownload()
                        WallpaperOption.SHARE -> appConfig.adsOnShare()
                        WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_BY_SYSTEM_INTENT, WallpaperOption.SET_ON_LOCKSCREEN -> appConfig.adsOnSetWallpaper()
                        // An ad is possible here only before the preview, and only when the
                        // configured count is non-zero.
                        WallpaperOption.JUST_SHOW_WALLPAPER -> if (appConfig.adsOnPreviewCount() != 0) AdAvailableOption.BEFORE else AdAvailableOption.OFF
                        else -> AdAvailableOption.OFF
                    }

                    // An ad goes with the action only when its setting matches the state, the break
                    // since the last ad has passed and the pattern's next step shows one.
                    if (shoudBeShown(state, adOption)) {
                        if (adsTimeProvider.shouldBeShown()) {
                            if (adsPatternShowProvider.shouldBeShown())
                                true
                            else
                                false
                        } else
                            false
                    } else
                        shoudBeShown(state, adOption)
                }, {
                    // Only AFTER passes report statistics; the BEFORE pass of the same request
                    // does not.
                    if (it.adState == AdAvailableOption.AFTER) {
                        trySendStatistics(it)

                    }
                    // A BEFORE request moves on to afterFullAdsBus for the actual work, while an
                    // AFTER download ends with the snackbar and media scan.
                    if (it.adState == AdAvailableOption.BEFORE) {
                        afterFullAdsBus.propagate(it)
                    } else if (it.option == WallpaperOption.DOWNLOAD) {
                        afterWallpaperDownloaded(it)
                    }


                })
            }

    /**
     * The download observer takes only BEFORE requests that have no file yet.
     */
    private fun getDownloadAction() {
        val action = DownloadAction(this, afterFullAdsBus, progressBus)
        afterFullAdsBus.register(Matcher<ActionValues> {
            it.file == null && it.adState == AdAvailableOption.BEFORE
        }, asObserver(action))
    }

    // Stores the values, asks for the storage permission and then passes the stored values on
    private fun permissionAction(): ParametrizedAction<ActionValues> {
        // Held in a restored value holder under "ACTION_VALUE", so the permission callback reads
        // the stored request rather than one captured in a closure.
        val value = createRestoredValueHolder<ActionValues>("ACTION_VALUE", null)
        val logicHelper = helper as LogicHelper
        val permissionAction = ActionCallerCreatorImpl(logicHelper.actionProvider, { _: ActionValues ->
            PermissionActionCaller(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }, logicHelper.namedProvider.getNextActionCode(PermissionActionCaller::class)).onResult(ParametrizedAction<Boolean> {
            // The Boolean result is ignored: the stored request goes to the ad action whether or
            // not the permission was granted.
            wallpaperOptionBus.propagate(value.value)
        })
        // set stores the incoming request first, and only then does the permission caller start.
        return set(value).and(permissionAction)
    }

    private fun afterWallpaperDownloaded(values: ActionValues) {
        val snackBar = Snackbar.make(
                findViewById<LinearLayout>(R.id.ll_submenu), getString(R.string.download_open_message),
                Snackbar.LENGTH_SHORT)
        snackBar.setAction(getString(R.string.download_open_action)) { v -> OpenGalleryActivity(v.context).execute() }
        snackBar.show()

        // A file, when present, is handed to the media scanner; without one only the snackbar
        // appears.
        values.file?.let { DownloadAction.SingleMediaScanner(this, it) }
    }

    private fun getShareAction() {
        // Keeps the share request, because the result callback only receives a ShareStates and
        // must rebuild the request as AFTER from this holder.
        val shareOptionValue = createRestoredValueHolder<ActionValues>("SHARE_OPTION", null)

        val logicHelper = helper as LogicHelper
        // The share text is the app name plus a store link built from the package name;
        // "[ID_TAPETY]" is replaced by the wallpaper id only where that token appears.
        val shareAction = ActionCallerCreatorImpl(logicHelper.actionProvider, { values: ActionValues ->
            val shareDescription = (getString(R.string.app_name) + " https://play.google.com/store/apps/details?id="
                    + applicationInfo.packageName).replace("[ID_TAPETY]", values.wallpaperId.toString())
            ShareWallpaperAction(values.file, shareDescription)
        }, logicHelper.namedProvider.getNextActionCode(ShareWallpaperAction::class)).onResult(ParametrizedAction<ShareStates> {
            // Any result other than Error sends the stored request through the ad action as AFTER,
            // whose follow-up handler then sends statistics.
            if (it != ShareStates.Error) {
                showFullscreenAdsAction.execute(shareOptionValue.value.copy(adState = AdAvailableOption.AFTER))
            }
        })

        // The file must exist on disk, not just be non-null, before sharing starts.
        afterFullAdsBus.register(Matcher<ActionValues> {
            it.option == WallpaperOption.SHARE && it.file != null && (it.file as java.io.File).exists() && it.adState == AdAvailableOption.BEFORE
        }, asObserver(set(shareOptionValue).and(shareAction)))
    }

    private fun getSetWallpaperBySystem(resultAction: ParametrizedAction<WallpaperOption>) {
        // The success action reads this stored request, because it runs later than the bus event
        // that set it.
        val value = createRestoredValueHolder<ActionValues>("ACTION_VALUE", null)
        // SetWallpaperAction runs this action when the chooser returns (set or cancelled) and the
        // config puts set-wallpaper ads AFTER; it re-enters the ad flow as AFTER and reports the option.
        val successfullyAction = Action {
            wallpaperOptionBus.propagate(value.value.copy(adState = AdAvailableOption.AFTER))
            resultAction.execute(value.value.option)
        }
        val setBySystemIntentAction = SetWallpaperAction(this, getHelper().activityResultManager, wallpaperIdProvider, successfullyAction)
        // The matcher guarantees a non-null file, which the map step unwraps with !! before
        // handing it to SetWallpaperAction.
        afterFullAdsBus.register(Matcher<ActionValues> {
            it.file != null && it.adState == AdAvailableOption.BEFORE && it.option == WallpaperOption.SET_BY_SYSTEM_INTENT
        }, asObserver(set(value).and(map(setBySystemIntentAction) { values: ActionValues -> values.file!! })))
    }

    /**
     * Only the five user actions build a StatisticsParam; any other option, such as
     * JUST_SHOW_WALLPAPER, yields null and sends nothing.
     */
    internal fun trySendStatistics(values: ActionValues) {
        (when (values.option) {
            in listOf(WallpaperOption.DOWNLOAD, WallpaperOption.SHARE, WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_BY_SYSTEM_INTENT, WallpaperOption.SET_ON_LOCKSCREEN) ->
                StatisticsParam(values.option, values.wallpaperId)
            else -> null
        })?.let {
            SendStatisticsQuery.sendStatistics(it)
        }
    }
}
