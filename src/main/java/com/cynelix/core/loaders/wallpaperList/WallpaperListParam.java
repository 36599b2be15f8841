/*
 * Request for a wallpaper list, with no setters. When requestByUser is true, WallpapersLoader
 * drops its cached response and fetches again. categoryId selects the items-list address, and
 * searchPhrase may be null; WallpaperListLoader checks it only for SEARCH lists.
 */
package com.cynelix.core.loaders.wallpaperList;

import androidx.annotation.Nullable;

import com.cynelix.core.models.EListType;

public class WallpaperListParam {
    private final boolean requestByUser;
    private int categoryId;
    private EListType listType;
    @Nullable
    private final String searchPhrase;

    public WallpaperListParam(boolean requestByUser, int categoryId, EListType listType, @Nullable String searchPhrase) {
        this.requestByUser = requestByUser;
        this.categoryId = categoryId;
        this.listType = listType;
        this.searchPhrase = searchPhrase;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public EListType getListType() {
        return listType;
    }

    @Nullable
    public String getSearchPhrase() {
        return searchPhrase;
    }

    public boolean isRequestByUser() {
        return requestByUser;
    }
}
