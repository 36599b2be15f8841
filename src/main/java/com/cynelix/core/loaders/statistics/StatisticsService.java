/*
 * Retrofit endpoints that each report one user action on an item: the fixed akcja query picks the
 * action, and id, kat, gid and stan are appended as further query parameters.
 */
package com.cynelix.core.loaders.statistics;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One statistics endpoint per action; "stan" carries "tak" or "nie".
 */
public interface StatisticsService {
    /**
     * A null categoryId leaves the kat parameter out, since Retrofit skips null query values; Void
     * means the answer body is not read.
     */
    @GET("statystyki.php?akcja=udostepnij")
    Call<Void> sendShareStatistics(@Query("id") int itemId, @Query("kat") Integer categoryId,
                                   @Query("gid") String deviceId, @Query("stan") String state);

    @GET("statystyki.php?akcja=ustaw")
    Call<Void> sendSetWallpaperStatistics(@Query("id") int itemId, @Query("kat") Integer categoryId,
                                          @Query("gid") String deviceId, @Query("stan") String state);

    @GET("statystyki.php?akcja=pobierz")
    Call<Void> sendDownloadStatistics(@Query("id") int itemId, @Query("kat") Integer categoryId,
                                      @Query("gid") String deviceId, @Query("stan") String state);

    @GET("statystyki.php?akcja=ulubione")
    Call<Void> sendFavouriteStatistics(@Query("id") int itemId, @Query("kat") Integer categoryId,
                                       @Query("gid") String deviceId, @Query("stan") String state);
}
