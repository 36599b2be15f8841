/*
 * Toggles a wallpaper's favourite flag. It reads the stored state, writes its negation, and
 * announces the item id on the change bus so listeners can refresh. It then sends a statistics
 * query carrying the new state.
 */
package com.cynelix.wallpapers3d.preview;

import android.content.Context;

import com.cynelix.core.WallpaperFavoriteStateManager;
import com.cynelix.core.loaders.statistics.SendStatisticsQuery;
import com.cynelix.core.loaders.statistics.StatisticsParam;
import com.cynelix.core.models.WallpaperEntry;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.eventbus.FilteredEventBus;
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption;

import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl;

public class FavouriteStateChangeAction implements ParametrizedAction<WallpaperEntry> {
    private final Context context;
    private final FilteredEventBus<Integer> changeEventBus;

    public FavouriteStateChangeAction(Context context, FilteredEventBus<Integer> changeEventBus) {
        this.context = context;
        this.changeEventBus = changeEventBus;
    }

    @Override
    public void execute(WallpaperEntry param) {
        // Unboxed by the negations below, so the stored state must not be null. For example, true
        // read here is stored as false, and false is sent with the statistics.
        Boolean favouriteState = WallpaperFavoriteStateManager.getWallpaperFavouriteState(context, () -> param).getValue();
        WallpaperFavoriteStateManager.setWallpaperFavouriteState(context, () -> param).setValue(!favouriteState);
        // The bus carries the item id, not the whole entry.
        changeEventBus.notifyEvent(param.getItemId());

        new OperationBuilderImpl()
                .justQuery(SendStatisticsQuery.Companion.getDefinition())
                .build()
                .execute(new StatisticsParam(WallpaperOption.GO_TO_SET, param.getItemId(), !favouriteState));
    }
}
