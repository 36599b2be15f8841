package com.cynelix.core.loaders.wallpaperList;

import com.cynelix.core.models.WallpaperEntry;

import java.util.List;

/**
 * The search results page has the list page's shape; its results are the "Lista_new" list.
 */
public class WallpaperSearchResponse extends WallpapersResponse {

    /**
     * Only the parent's news list; the page's other lists are not read here.
     */
    public List<WallpaperEntry> getItems() {
        return getNews();
    }
}
