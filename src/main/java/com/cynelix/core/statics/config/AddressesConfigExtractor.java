/*
 * Builds an AddressesConfig from the private "ApplicationConfig" preferences file, reading each of
 * the twelve address templates under its own key and using a built-in default for any key the file
 * does not hold. SaveAddressesConfig writes the same keys back to the same file, so once a save
 * has happened, the next call to from returns the saved templates. The templates carry
 * square-bracket placeholders such as [ID], [ID_KAT], [JEZYK] and [SZUKAJ]; this class only stores
 * them as strings and substitutes nothing.
 */
package com.cynelix.core.statics.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynelix.core.models.AddressConfigImpl;
import com.cynelix.core.models.AddressesConfig;
import com.wppiotrek.operators.extractors.Extractor;

import static com.cynelix.core.statics.config.Static.*;

public class AddressesConfigExtractor implements Extractor<Context, AddressesConfig> {

    @Override
    public AddressesConfig from(Context context) {
        // Uses the same file name and mode as both save actions, so reads and writes go to one
        // store.
        return getConfigFromPref(context.getSharedPreferences(PREF, Context.MODE_PRIVATE));
    }

    /**
     * Each key is looked up on its own, so a file holding only some keys gives stored values for
     * those and defaults for the rest.
     */
    private AddressesConfig getConfigFromPref(SharedPreferences prefs) {
        AddressConfigImpl config = new AddressConfigImpl();
        config.setAddress(prefs.getString(ADDRESS, "cdn-host.example"));
        config.setItemsList(prefs.getString(ADDRESS_ITEMS_LIST, "http://cdn-host.example/android/lista-tapety-[ID_KAT].html"));
        config.setList(prefs.getString(ADDRESS_LIST, "http://cdn-host.example/jpeg/lista/[ID].jpg"));
        config.setBig(prefs.getString(ADDRESS_BIG, "http://cdn-host.example/jpeg/1080p/[ID].jpg"));
        // The share, set and download defaults are the same template, so they stay identical until
        // one of them is saved with a different value.
        config.setShare_address(prefs.getString(ADDRESS_SHARE, "http://cdn-host.example/jpeg/max/[ID].jpg"));
        config.setSet_address(prefs.getString(ADDRESS_SET, "http://cdn-host.example/jpeg/max/[ID].jpg"));
        config.setDownload(prefs.getString(ADDRESS_DOWNLOAD, "http://cdn-host.example/jpeg/max/[ID].jpg"));
        config.setInfo(prefs.getString(ADDRESS_INFO, "http://cdn-host.example/android/info.php?id=[ID]&jezyk=[JEZYK]"));
        config.setCatIconUrl(prefs.getString(ADDRESS_CAT_ICON, "http://cdn-host.example/jpeg/cat_ico/[ID_KAT].jpg"));
        config.setCatBackgroundAddress(prefs.getString(ADDRESS_CAT_BACKGROUND, "http://cdn-host.example/jpeg/cat_background/[ID_KAT].jpg"));
        config.setSearchUrl(prefs.getString(ADDRESS_SEARCH, "http://cdn-host.example/android/lista-tapety-0.html?szukaj=[SZUKAJ]&jezyk=[JEZYK]"));
        config.setSearchHintsUrl(prefs.getString(ADDRESS_SEARCH_HINTS, "http://cdn-host.example/android/wyszukiwarka-podpowiedzi-[JEZYK].html"));
        return config;
    }
}
