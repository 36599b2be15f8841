/*
 * Lists the wallpaper list tabs, each pairing a string value with a string resource id for its
 * title. SEARCH carries the same value as NEW, and FAVOURITE has title 0 instead of a resource.
 */
package com.cynelix.core.models;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.cynelix.core.R;

public enum EListType {
    NEW("new", R.string.tab_new),
    BEST("like", R.string.tab_best),
    TOP_DOWNLOAD("download", R.string.tab_top_download),
    FAVOURITE("favourite", 0),
    SEARCH("new", R.string.tab_search);

    private final String value;
    private final int title;

    EListType(String value, @StringRes @NonNull int title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    @NonNull
    public int getTitleId() {
        return title;
    }
}
