/*
 * Loads a wallpaper list according to its list type and delivers it to the callback given at
 * construction. Favourites are read synchronously from WallpaperFavoriteStateManager. A non-empty
 * search phrase goes through a search operation built once in the constructor. Every other request
 * goes to the shared WallpapersLoader, and one list is picked out of its response. Failures reach
 * the callback as onFailure(null), so the network error detail is not passed on.
 */
package com.cynelix.core.loaders.wallpaperList;

import android.content.Context;
import android.text.TextUtils;

import com.cynelix.core.WallpaperFavoriteStateManager;
import com.cynelix.core.models.EListType;
import com.cynelix.core.models.WallpaperEntry;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ActionCallback;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.loaders.Loader;

import java.util.ArrayList;
import java.util.List;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl;

public class WallpaperListLoader implements Loader<List<WallpaperEntry>, WallpaperListParam> {

    private final ActionCallback<List<WallpaperEntry>, Void> callback;
    private final ParametrizedAction<String> searchQuery;
    private final Context context;

    public WallpaperListLoader(Context context, ActionCallback<List<WallpaperEntry>, Void> callback) {
        this.context = context;
        this.callback = callback;
        // The search operation is built once and reused for every search; each result is forwarded
        // as the response's items.
        this.searchQuery = new OperationBuilderImpl()
                .forQuery(WallpaperSearchQuery.getDefinition())
                .onResult(new ParametrizedAction<WallpaperSearchResponse>() {
                    @Override
                    public void execute(WallpaperSearchResponse response) {
                        callback.onResponse(response.getItems());
                    }
                })
                .onFailure(new ParametrizedAction<NetworkFailure>() {
                    @Override
                    public void execute(NetworkFailure failure) {
                        callback.onFailure(null);
                    }
                })
                .skipProgress()
                .build();
    }

    @Override
    public void load(ResponseCallback<List<WallpaperEntry>> callback, WallpaperListParam param) {
        // A SEARCH with a null or empty phrase falls through to the else branch, where
        // getWallpapers matches no case and returns an empty list.
        if (param.getListType() == EListType.FAVOURITE) {
            this.callback.onResponse(WallpaperFavoriteStateManager.getFavouritesWallpapers(context));
        } else if (param.getListType() == EListType.SEARCH && !TextUtils.isEmpty(param.getSearchPhrase())) {
            searchQuery.execute(param.getSearchPhrase());
        } else {
            loadOrDownloadLists(param, this.callback);
        }
    }

    /**
     * WallpapersLoader may answer from its cached response without making a network call.
     */
    private void loadOrDownloadLists(final WallpaperListParam param, final ActionCallback<List<WallpaperEntry>, Void> callback) {
        WallpapersLoader.getInstance().getWallpapers(param, new ActionCallback<WallpapersResponse, NetworkFailure>() {
            @Override
            public void onFailure(NetworkFailure failure) {
                callback.onFailure(null);
            }

            @Override
            public void onResponse(WallpapersResponse result) {
                callback.onResponse(getWallpapers(param, result));
            }
        });
    }

    /**
     * A null result gives an empty list. NEW, BEST and TOP_DOWNLOAD each take one of the
     * response's three lists, and any other type gets a new empty list.
     */
    private List<WallpaperEntry> getWallpapers(WallpaperListParam param, WallpapersResponse result) {
        if (result == null)
            return new ArrayList<>();
        EListType listType = param.getListType();
        switch (listType) {
            case NEW:
                return result.getNews();
            case BEST:
                return result.getBest();
            case TOP_DOWNLOAD:
                return result.getBestDownload();
        }
        return new ArrayList<>();
    }

}
