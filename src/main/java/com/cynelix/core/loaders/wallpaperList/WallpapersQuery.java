/*
 * Downloads a wallpaper list from the given address after replacing every [ID_KAT] with the
 * category id. That id is read from BaseAppContext.getCategoryId when the call is made, not taken
 * from the request parameters.
 */
package com.cynelix.core.loaders.wallpaperList;

import com.cynelix.core.loaders.WallpapersBaseQuery;
import com.cynelix.core.statics.BaseAppContext;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;

import retrofit2.Call;

public class WallpapersQuery extends WallpapersBaseQuery<String, WallpapersResponse, WallpaperListService> {

    public WallpapersQuery(ActionCallback<WallpapersResponse, NetworkFailure> callback) {
        super(WallpaperListService.class, callback);
    }

    @Override
    protected Call<WallpapersResponse> getServiceCall(final WallpaperListService service, String url) {
        return service.getWallpapers(url.replace("[ID_KAT]", String.valueOf(BaseAppContext.getCategoryId().getValue())));
    }
}
