/*
 * Read-only app switches: a scrolling flag, ad placement flags and options, a preview ad count,
 * three addresses and two settings kept as raw strings; ServerInstance hands it out.
 */
package com.cynelix.core.models;

import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;

public interface ApplicationConfig {

    boolean isScrollingLeftRight();
    boolean adsOnList();
    boolean adsOnPreview();
    int adsOnPreviewCount();
    AdAvailableOption adsOnDownload();
    AdAvailableOption adsOnShare();
    AdAvailableOption adsOnSetWallpaper();
    String getAddressOnEnter();
    String getAddressOnExit();
    String getRedirectUrl();
    String getReklama_full_opcja_przerwa_sekund();
    String getReklama_full_opcja_pokaz();

}
