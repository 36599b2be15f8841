/*
 * Retrofit calls that take a complete URL through @Url: one returns wallpaper lists, the other
 * returns search results.
 */
package com.cynelix.core.loaders.wallpaperList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WallpaperListService {
    @GET
    Call<WallpapersResponse> getWallpapers(@Url String url);

    @GET
    Call<WallpaperSearchResponse> searchWallpapers(@Url String encodedUrl);
}
