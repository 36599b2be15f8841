/*
 * Gives the three wallpaper lists (newest, best and most downloaded); WallpapersResponse
 * implements it.
 */
package com.cynelix.core.loaders.server;

import com.cynelix.core.models.WallpaperEntry;

import java.util.List;

public interface ItemsProvider {
    List<WallpaperEntry> getNews();

    List<WallpaperEntry> getBest();

    List<WallpaperEntry> getBestDownload();
}
