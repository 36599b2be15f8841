/*
 * Loads a cached wallpaper list for a tab from shared preferences and passes it to the callback on
 * the calling thread. Each tab keeps two comma-separated strings, a LIST one and a KADR one, which
 * are zipped by position into WallpaperEntry pairs. FAVOURITE and SEARCH read nothing and always
 * get an empty list.
 */
package com.cynelix.core.statics;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynelix.core.models.EListType;
import com.cynelix.core.models.WallpaperEntry;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.extractors.Extractor;

import java.util.ArrayList;
import java.util.List;

public class GetWallpaperListPrefAction implements ParametrizedAction<EListType>{

    private final Context context;
    private final ResponseCallback<List<WallpaperEntry>> callback;

    public GetWallpaperListPrefAction(Context context, ResponseCallback<List<WallpaperEntry>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void execute(EListType param) {
        SharedPreferences preferences = context.getSharedPreferences(WallpaperPrefs.PREF_FILE, Context.MODE_PRIVATE);

        String listString = "";
        String kadrString = "";
        // A null param throws NullPointerException here, because a switch on an enum reads its
        // ordinal.
        switch (param) {
            case NEW:
                listString = preferences.getString(WallpaperPrefs.LIST_NEW, "");
                kadrString = preferences.getString(WallpaperPrefs.KADR_NEW, "");
                break;
            case BEST:
                listString = preferences.getString(WallpaperPrefs.LIST_LIKE, "");
                kadrString = preferences.getString(WallpaperPrefs.KADR_LIKE, "");
                break;
            case TOP_DOWNLOAD:
                listString = preferences.getString(WallpaperPrefs.LIST_DOWNLOAD, "");
                kadrString = preferences.getString(WallpaperPrefs.KADR_DOWNLOAD, "");
                break;
        }

        List<WallpaperEntry> output = new ArrayList<>();

        // No stored list means an empty result
        if (!listString.isEmpty()) {
            // Example: LIST "5,9" with KADR "1,0" gives entries (5,1) and (9,0). Every part must
            // parse as an int, and KADR needs at least as many parts as LIST, otherwise this
            // throws before the callback runs.
            String[] listStringIds = listString.split(",");
            String[] kadrStringIds = kadrString.split(",");

            // Both lists are stored as comma separated values matched by position
            for (int i = 0; i < listStringIds.length; i++) {
                output.add(new WallpaperEntry(Integer.parseInt(listStringIds[i]), Integer.parseInt(kadrStringIds[i])));
            }
        }

        // Reached only when parsing succeeds; the list passed on is never null but may be empty.
        callback.onResponse(output);
    }

    private Extractor<String, List<Integer>> convert() {
        return value -> {
            List<Integer> output = new ArrayList<>();

            String[] tabIds = value.split(",");

            for (String tabId : tabIds) {
                output.add(Integer.parseInt(tabId));
            }

            return output;
        };
    }
}
