/*
 * Names the preferences file and every key that the two config extractors and two save actions
 * share; they all import these through a static import of this interface. Each constant is
 * implicitly public static final, and each key's value equals its own name. DEVICE_UUID is defined
 * here too, but none of the four config classes read or write it.
 */
package com.cynelix.core.statics.config;

public interface Static {
    /**
     * Renaming this file would leave earlier values in the old file, so every read would fall back
     * to its default.
     */
    String PREF = "ApplicationConfig";
    String DEVICE_UUID = "DEVICE_UUID";

    String ADDRESS = "ADDRESS";
    String ADDRESS_ITEMS_LIST = "ADDRESS_ITEMS_LIST";
    String ADDRESS_LIST = "ADDRESS_LIST";
    String ADDRESS_BIG = "ADDRESS_BIG";
    String ADDRESS_SHARE = "ADDRESS_SHARE";
    String ADDRESS_SET = "ADDRESS_SET";
    String ADDRESS_DOWNLOAD = "ADDRESS_DOWNLOAD";
    String ADDRESS_INFO = "ADDRESS_INFO";
    String ADDRESS_CAT_ICON = "ADDRESS_CAT_ICON";
    String ADDRESS_CAT_BACKGROUND = "ADDRESS_CAT_BACKGROUND";
    String ADDRESS_SEARCH = "ADDRESS_SEARCH";
    String ADDRESS_SEARCH_HINTS = "ADDRESS_SEARCH_HINTS";

    String IS_SCROLLING = "IS_SCROLLING";
    String ADS_ON_LIST = "ADS_ON_LIST";
    String ADS_ON_PREVIEW = "ADS_ON_PREVIEW";
    String ADS_ON_DOWNLOAD = "ADS_ON_DOWNLOAD";
    String ADS_PREVIEW_COUNT = "ADS_PREVIEW_COUNT";
    String ADS_ON_SHARE = "ADS_ON_SHARE";
    String ADS_ON_SET = "ADS_ON_SET";
    String REKLAMA_PATTERN = "REKLAMA_PATTERN";
    String REKLAMA_TIME = "REKLAMA_TIME";

    String ENTER_ADDRESS = "ENTER_ADDRESS";
    String EXIT_ADDRESS = "EXIT_ADDRESS";
    String REDIRECT_URL = "REDIRECT_URL";
}
