/*
 * Keeps the favourite wallpapers in one SharedPreferences string and exposes one wallpaper's
 * favourite flag as a value holder. Every read parses the whole string into entries. Every change
 * loads the list, looks the provider's current entry up by item id, adds or removes it, and writes
 * the whole list back, so holders made at different times work on the same stored list.
 */
package com.cynelix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynelix.core.models.WallpaperEntry;
import com.wppiotrek.operators.values.ValueHolder;
import com.wppiotrek.operators.values.ValueProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite wallpapers kept on the device across starts. They are stored in order of adding as
 * "itemId:kadr" pairs joined with ';'. A wallpaper is a favourite when its item id is in the list.
 */
public class WallpaperFavoriteStateManager {
    private static final String PREF = "FavouriteWallpapers";
    private static final String FAVOURITES = "FAVOURITES";

    public static List<WallpaperEntry> getFavouritesWallpapers(Context context) {
        List<WallpaperEntry> favourites = new ArrayList<>();
        String stored = getPreferences(context).getString(FAVOURITES, "");
        // Example: "12:50;7:30" yields entries (12, 50) and (7, 30) in that order. An empty string
        // splits into no pieces, so nothing saved gives an empty list. A piece without ':' or with
        // a non-number makes this throw.
        for (String pair : TextUtils.split(stored, ";")) {
            String[] values = pair.split(":");
            favourites.add(new WallpaperEntry(Integer.parseInt(values[0]), Integer.parseInt(values[1])));
        }
        return favourites;
    }

    /**
     * The state is read from the store for the provider's current entry on every getValue.
     */
    public static ValueProvider<Boolean> getWallpaperFavouriteState(Context context, ValueProvider<WallpaperEntry> wallpaper) {
        return new FavouriteStateHolder(context, wallpaper);
    }

    /**
     * setValue(true) adds the provider's current entry to the favourites, setValue(false) removes it.
     */
    public static ValueHolder<Boolean> setWallpaperFavouriteState(Context context, ValueProvider<WallpaperEntry> wallpaper) {
        return new FavouriteStateHolder(context, wallpaper);
    }

    private static int indexOf(List<WallpaperEntry> favourites, WallpaperEntry wallpaper) {
        for (int i = 0; i < favourites.size(); i++) {
            // Matches on item id only, so a favourite saved with another kadr still counts as the
            // same wallpaper, unlike WallpaperEntry.equals.
            if (favourites.get(i).getItemId() == wallpaper.getItemId()) {
                return i;
            }
        }
        return -1;
    }

    private static void save(Context context, List<WallpaperEntry> favourites) {
        List<String> pairs = new ArrayList<>(favourites.size());
        for (WallpaperEntry entry : favourites) {
            pairs.add(entry.getItemId() + ":" + entry.getKadr());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after already sees the new list.
        getPreferences(context).edit().putString(FAVOURITES, TextUtils.join(";", pairs)).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static class FavouriteStateHolder extends ValueHolder<Boolean> {
        private final Context context;
        private final ValueProvider<WallpaperEntry> wallpaper;

        FavouriteStateHolder(Context context, ValueProvider<WallpaperEntry> wallpaper) {
            this.context = context;
            this.wallpaper = wallpaper;
        }

        @Override
        public Boolean getValue() {
            return indexOf(getFavouritesWallpapers(context), wallpaper.getValue()) >= 0;
        }

        @Override
        public void setValue(Boolean favourite) {
            WallpaperEntry entry = wallpaper.getValue();
            List<WallpaperEntry> favourites = getFavouritesWallpapers(context);
            int index = indexOf(favourites, entry);
            // Adding an entry already present, or removing one that is absent, leaves the list as
            // it was, so no duplicates arise; the list is still written back.
            if (favourite && index < 0) {
                favourites.add(entry);
            } else if (!favourite && index >= 0) {
                favourites.remove(index);
            }
            save(context, favourites);
        }
    }
}
