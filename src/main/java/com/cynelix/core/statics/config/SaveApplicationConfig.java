/*
 * Persists an ApplicationConfig into the shared preferences file as one editor batch, mirroring
 * the keys and value types ApplicationConfigExtractor reads. The ad options are stored as the
 * strings from getValue, the preview count as an int and the flags as booleans. Each put type must
 * match the getter used on read, because SharedPreferences throws ClassCastException when a key
 * holds another type.
 */
package com.cynelix.core.statics.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynelix.core.models.ApplicationConfig;
import com.wppiotrek.operators.actions.ParametrizedAction;

import static com.cynelix.core.statics.config.Static.*;

public class SaveApplicationConfig implements ParametrizedAction<ApplicationConfig> {

    private final Context context;

    public SaveApplicationConfig(Context context) {
        this.context = context;
    }

    @Override
    public void execute(ApplicationConfig config) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        edit.putBoolean(IS_SCROLLING, config.isScrollingLeftRight());
        // Stores the option's string form, which the extractor passes back through
        // AdAvailableOption.get.
        edit.putString(ADS_ON_DOWNLOAD, config.adsOnDownload().getValue());
        edit.putString(ADS_ON_SHARE, config.adsOnShare().getValue());
        edit.putString(ADS_ON_SET, config.adsOnSetWallpaper().getValue());

        // Kept as an int; writing this key as a string would make getInt throw ClassCastException
        // on the next read.
        edit.putInt(ADS_PREVIEW_COUNT, config.adsOnPreviewCount());
        edit.putBoolean(ADS_ON_LIST, config.adsOnList());
        edit.putBoolean(ADS_ON_PREVIEW, config.adsOnPreview());
        edit.putString(REKLAMA_PATTERN, config.getReklama_full_opcja_pokaz());
        edit.putString(REKLAMA_TIME, config.getReklama_full_opcja_przerwa_sekund());

        edit.putString(ENTER_ADDRESS, config.getAddressOnEnter());
        edit.putString(EXIT_ADDRESS, config.getAddressOnExit());
        edit.putString(REDIRECT_URL, config.getRedirectUrl());
        // A single apply makes all the writes above visible together in memory.
        edit.apply();
    }
}
