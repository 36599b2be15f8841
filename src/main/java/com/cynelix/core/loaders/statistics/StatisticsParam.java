/*
 * Carries one statistics event: a wallpaper option, an item id and a yes/no flag.
 */
package com.cynelix.core.loaders.statistics;

import com.wppiotrek.wallpaper_support.helpers.WallpaperOption;

public class StatisticsParam {
    private final WallpaperOption option;
    private int itemId;
    private boolean state;

    public StatisticsParam(WallpaperOption option, int itemId, boolean state) {
        this.option = option;
        this.itemId = itemId;
        this.state = state;
    }

    /**
     * Defaults the flag to true; a null itemId throws NullPointerException when it is unboxed.
     */
    public StatisticsParam(WallpaperOption option, Integer itemId) {
        this(option, itemId, true);
    }


    public int getItemId() {
        return itemId;
    }

    /**
     * Encodes the flag as the literal "tak" or "nie".
     */
    public String getState() {
        return state ? "tak" : "nie";
    }

    public WallpaperOption getOption() {
        return option;
    }
}
