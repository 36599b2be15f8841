/*
 * Builds an ApplicationConfig from the same preferences file the address settings use, with a
 * hardcoded default for each absent key. The ad options for download, set and share are stored as
 * strings and turned back into AdAvailableOption through AdAvailableOption.get.
 * SaveApplicationConfig stores them through getValue, so a save followed by a read round-trips
 * only as far as get accepts what getValue produced.
 */
package com.cynelix.core.statics.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynelix.core.models.ApplicationConfig;
import com.cynelix.core.models.ApplicationConfigImpl;
import com.wppiotrek.operators.extractors.Extractor;
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;

import static com.cynelix.core.statics.config.Static.*;

public class ApplicationConfigExtractor implements Extractor<Context, ApplicationConfig> {

    @Override
    public ApplicationConfig from(Context context) {
        return getConfigFromPref(context.getSharedPreferences(PREF, Context.MODE_PRIVATE));
    }

    private ApplicationConfig getConfigFromPref(SharedPreferences prefs) {
        ApplicationConfigImpl config = new ApplicationConfigImpl();
        config.setScrollingLeftRight(prefs.getBoolean(IS_SCROLLING, true));
        config.setAdsOnList(prefs.getBoolean(ADS_ON_LIST, false));
        config.setAdsOnPreview(prefs.getBoolean(ADS_ON_PREVIEW, true));
        // The download default is "po", while set and share both default to "brak".
        config.setAdsOnDownload(AdAvailableOption.get(prefs.getString(ADS_ON_DOWNLOAD, "po")));
        config.setAdsOnSetWallpaper(AdAvailableOption.get(prefs.getString(ADS_ON_SET, "brak")));
        config.setAdsOnShare(AdAvailableOption.get(prefs.getString(ADS_ON_SHARE, "brak")));
        // The pattern and the interval are stored and returned as strings; nothing here parses or
        // validates them.
        config.setReklama_full_opcja_pokaz(prefs.getString(REKLAMA_PATTERN, "11111"));
        config.setReklama_full_opcja_przerwa_sekund(prefs.getString(REKLAMA_TIME, "500"));

        // Read with getInt to match the putInt in SaveApplicationConfig; the default is 30 when
        // the key is absent.
        config.setAdsOnPreviewCount(prefs.getInt(ADS_PREVIEW_COUNT, 30));

        // These three default to an empty string when nothing has been saved.
        config.setAddressOnEnter(prefs.getString(ENTER_ADDRESS, ""));
        config.setAddressOnExit(prefs.getString(EXIT_ADDRESS, ""));
        config.setRedirectUrl(prefs.getString(REDIRECT_URL, ""));

        return config;
    }
}
