/*
 * Reports one wallpaper action to the statistics server and never hands a response or progress
 * back to the caller. sendStatistics builds an operation from the definition that getDefinition
 * returns, and executes it with a StatisticsParam. That definition's creator makes a
 * SendStatisticsQuery for each callback it receives, and the query's getServiceCall turns the
 * param into a Retrofit call. The param's option chooses the StatisticsService endpoint. Every
 * call also sends the current category id and device uuid from BaseAppContext, which are read when
 * the call is built.
 */
package com.cynelix.core.loaders.statistics

import com.cynelix.core.loaders.WallpapersBaseQuery
import com.cynelix.core.statics.BaseAppContext
import com.wppiotrek.operators.callbacks.ActionCallback
import com.wppiotrek.operators.creators.ParametrizedCreator
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.ServerQuery
import pl.wppiotrek.network.experimental.QueryDefinition
import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl
import retrofit2.Call

/**
 * The constructor is private, so the creator inside getDefinition is the only way to get an
 * instance.
 */
class SendStatisticsQuery private constructor(callback: ActionCallback<Void?, NetworkFailure>) : WallpapersBaseQuery<StatisticsParam, Void, StatisticsService>(StatisticsService::class.java, callback) {
    companion object {

        /**
         * The creator takes the operation's callback and wraps it in a new SendStatisticsQuery,
         * which then drives the network call through WallpapersBaseQuery.
         */
        fun getDefinition(): QueryDefinition<StatisticsParam, StatisticsService, Void> {
            return QueryDefinition<StatisticsParam, StatisticsService, Void>(
                    ParametrizedCreator<ServerQuery<StatisticsParam, Void, StatisticsService>, ActionCallback<Void?, NetworkFailure>> {
                        callback -> SendStatisticsQuery(callback)
                    }
            )
        }

        /**
         * With skipResponse and skipProgress set, the caller gets no result and no progress for
         * this call.
         */
        fun sendStatistics(param:StatisticsParam){
            return OperationBuilderImpl<StatisticsParam, StatisticsService, Void>()
                    .forQuery(getDefinition())
                    .skipResponse()
                    .skipProgress()
                    .build()
                    .execute(param)
        }
    }

    override fun getServiceCall(service: StatisticsService, param: StatisticsParam): Call<Void> {
        // The category is read at call time, so it is whatever BaseAppContext holds at that moment
        // rather than when the param was built.
        val categoryId = BaseAppContext.getCategoryId().value
        val androidId = BaseAppContext.getDeviceUuid()
        // SET_WALLPAPER, SET_ON_LOCKSCREEN and SET_BY_SYSTEM_INTENT all go to the same
        // set-wallpaper endpoint; for example, SET_ON_LOCKSCREEN with itemId 42 calls
        // sendSetWallpaperStatistics(42, ...).
        return when (param.option) {
            WallpaperOption.SHARE -> service.sendShareStatistics(param.itemId, categoryId, androidId, param.state)
            WallpaperOption.SET_WALLPAPER -> {
                service.sendSetWallpaperStatistics(param.itemId, categoryId, androidId, param.state)
            }
            WallpaperOption.SET_ON_LOCKSCREEN -> {
                service.sendSetWallpaperStatistics(param.itemId, categoryId, androidId, param.state)
            }
            WallpaperOption.SET_BY_SYSTEM_INTENT -> {
                service.sendSetWallpaperStatistics(param.itemId, categoryId, androidId, param.state)
            }
            WallpaperOption.DOWNLOAD -> {
                service.sendDownloadStatistics(param.itemId, categoryId, androidId, param.state)
            }
            else -> {
                // Any option other than the five matched above is reported to the favourite
                // endpoint.
                service.sendFavouriteStatistics(param.itemId, categoryId, androidId, param.state)
            }
        }
    }
}
