/*
 * Keys for the shared preference file named by PREF_FILE; each LIST key pairs with the KADR key of
 * the same suffix, and GetWallpaperListPrefAction reads each pair together.
 */
package com.cynelix.core.statics;

public class WallpaperPrefs {
    public static String PREF_FILE = "WALLPAPERS_LISTS";

    public static String LIST_NEW = "LIST_NEW";
    public static String LIST_LIKE = "LIST_LIKE";
    public static String LIST_DOWNLOAD = "LIST_DOWNLOAD";

    public static String KADR_NEW = "KADR_NEW";
    public static String KADR_LIKE = "KADR_LIKE";
    public static String KADR_DOWNLOAD = "KADR_DOWNLOAD";

    public static String DEFAULT_SERVER = "DEFAULT_SERVER";
    public static final String SERVER = "SERVER";
}
