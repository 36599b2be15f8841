/*
 * Writes every address template of an AddressesConfig into the shared preferences file as one
 * editor batch, under the twelve keys AddressesConfigExtractor reads. Because apply updates the
 * in-memory preferences at once and writes to disk in the background, an extractor call made right
 * after execute in the same process already sees the new values.
 */
package com.cynelix.core.statics.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynelix.core.models.AddressesConfig;
import com.wppiotrek.operators.actions.ParametrizedAction;

import static com.cynelix.core.statics.config.Static.*;

public class SaveAddressesConfig implements ParametrizedAction<AddressesConfig> {

    /**
     * Kept for the object's lifetime and used only to open the preferences file on each execute.
     */
    private final Context context;

    public SaveAddressesConfig(Context context) {
        this.context = context;
    }

    @Override
    public void execute(AddressesConfig config) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        // Storing null through putString removes the key, so on the next read that template falls
        // back to the extractor's default.
        edit.putString(ADDRESS, config.getAddress());
        edit.putString(ADDRESS_BIG, config.getBig());
        edit.putString(ADDRESS_DOWNLOAD, config.getDownload());
        edit.putString(ADDRESS_INFO, config.getInfo());
        edit.putString(ADDRESS_ITEMS_LIST, config.getItemsList());
        edit.putString(ADDRESS_LIST, config.getList());
        edit.putString(ADDRESS_SET, config.getSet_address());
        edit.putString(ADDRESS_SHARE, config.getShare_address());
        // These two pair with setCatIconUrl and setCatBackgroundAddress on the read side.
        edit.putString(ADDRESS_CAT_ICON, config.getCatIcoUrl());
        edit.putString(ADDRESS_CAT_BACKGROUND, config.getCatBackgroundUrl());
        edit.putString(ADDRESS_SEARCH, config.getSearchUrl());
        edit.putString(ADDRESS_SEARCH_HINTS, config.getSearchHintsUrl());
        edit.apply();
    }
}
