/*
 * Carries a chosen WallpaperEntry between screens as a parcelable intent extra: an instance writes
 * it into an intent, and the static getter reads it back under the same key.
 */
package com.cynelix.wallpapers3d.preview;

import android.content.Intent;

import com.cynelix.core.models.WallpaperEntry;
import com.wppiotrek.android.operators.manipulators.intent.IntentManipulator;

public class SelectedWallpaperManipulator implements IntentManipulator {

    private static final String SELECTED_WALLPAPER_ID = "SelectedWallpaperManipulator.SELECTED_WALLPAPER_ID";

    private final WallpaperEntry param;

    public SelectedWallpaperManipulator(WallpaperEntry param) {
        this.param = param;
    }

    @Override
    public void manipulate(Intent intent) {
        intent.putExtra(SELECTED_WALLPAPER_ID, param);
    }

    public static WallpaperEntry getSelectedWallpaper(Intent intent) {
        // Returns null when the intent was not filled by this manipulator.
        return intent.getParcelableExtra(SELECTED_WALLPAPER_ID);
    }
}
