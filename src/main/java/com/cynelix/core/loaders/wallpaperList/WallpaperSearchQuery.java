/*
 * Searches wallpapers by filling ServerInstance's search address template with the phrase and the
 * language. The constructor is private, so instances come only through getDefinition, whose
 * QueryDefinition lets the operation builder in WallpaperListLoader create them.
 */
package com.cynelix.core.loaders.wallpaperList;

import android.net.Uri;

import com.cynelix.core.loaders.WallpapersBaseQuery;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.experimental.QueryDefinition;

import retrofit2.Call;

public class WallpaperSearchQuery extends WallpapersBaseQuery<String, WallpaperSearchResponse, WallpaperListService> {

    private WallpaperSearchQuery(ActionCallback<WallpaperSearchResponse, NetworkFailure> callback) {
        super(WallpaperListService.class, callback);
    }

    /**
     * Returns a new definition on every call, each wrapping the constructor reference.
     */
    public static QueryDefinition<String, WallpaperListService, WallpaperSearchResponse> getDefinition() {
        return new QueryDefinition<>(WallpaperSearchQuery::new);
    }

    @Override
    protected Call<WallpaperSearchResponse> getServiceCall(WallpaperListService service, String phrase) {
        // The language is lower-cased before substitution, so "EN" becomes "en"; String.replace
        // substitutes every occurrence of each placeholder.
        String language = BaseAppContext.getLanguage().toLowerCase();
        // The phrase is encoded, so spaces or reserved characters stay part of it.
        return service.searchWallpapers(
                ServerInstance.getInstance().getSearchAddress()
                        .replace("[SZUKAJ]", Uri.encode(phrase))
                        .replace("[JEZYK]", language));
    }
}
