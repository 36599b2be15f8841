/*
 * Gives preview components shared event buses for the wallpaper being shown, the option picked for
 * it, and a boolean progress state.
 */
package com.cynelix.wallpapers3d.preview;

import com.cynelix.core.models.WallpaperEntry;
import com.wppiotrek.operators.eventbus.FilteredEventBus;
import com.wppiotrek.operators.modernEventBus.FilterableEventBus;
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption;

public interface PreviewControllerBus {
    FilteredEventBus<WallpaperEntry> getWallpaperChangeEventBus();

    FilteredEventBus<WallpaperOption> getWallpaperOptionEventBus();

    FilterableEventBus<Boolean> getProgressEventBus();
}
