// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.helpers;

/**
 * What the user asked to do with a wallpaper.
 */
public enum WallpaperOption {
    SHARE,
    SET_WALLPAPER,
    SET_ON_LOCKSCREEN,
    SET_BY_SYSTEM_INTENT,
    DOWNLOAD,
    GO_TO_SET,
    JUST_SHOW_WALLPAPER
}
