/*
 * Carries a list of WallpaperEntry through an Intent extra: the constructor copies the list,
 * manipulate writes it under a private key, and the static getWallpaperIds reads it back from the
 * same key.
 */
package com.cynelix.wallpapers3d.preview;

import android.content.Intent;

import com.cynelix.core.models.WallpaperEntry;
import com.wppiotrek.android.operators.manipulators.intent.IntentManipulator;

import java.util.ArrayList;
import java.util.List;

public class WallpapersIdsManipulator implements IntentManipulator {
    private static final String ARG_WALLPAPER_IDS = "WallpapersIdsManipulator.ARG_WALLPAPER_IDS";

    private final ArrayList<WallpaperEntry> wallpaperIds;

    public WallpapersIdsManipulator(List<WallpaperEntry> wallpaperIds) {
        // The copy means later changes to the caller's list do not change what gets written.
        this.wallpaperIds = new ArrayList<>(wallpaperIds);
    }

    @Override
    public void manipulate(Intent intent) {
        intent.putParcelableArrayListExtra(ARG_WALLPAPER_IDS,wallpaperIds);
    }

    public static ArrayList<WallpaperEntry> getWallpaperIds(Intent intent) {
        ArrayList<WallpaperEntry> wallpaperIds = intent.getParcelableArrayListExtra(ARG_WALLPAPER_IDS);
        // A missing extra gives a new empty list, so callers never get null.
        if (wallpaperIds == null) return new ArrayList<>();
        return wallpaperIds;
    }
}
