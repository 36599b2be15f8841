/*
 * Single-fragment screen that shows the wallpaper grid in its FAVOURITE mode under its own
 * toolbar, with the launcher icon as logo.
 */
package com.cynelix.wallpapers3d;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cynelix.core.models.EListType;
import com.wppiotrek.android.activities.SingleFragmentActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts the list of the wallpapers saved as favourites on this device.
 */
public class FavoritesActivity extends SingleFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return WallpaperListFragment.newInstance(EListType.FAVOURITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar first, so the logo and the title set next show on it.
        setSupportActionBar(myToolbar);

        myToolbar.setLogo(R.mipmap.ic_launcher);
        setTitle(R.string.tab_favourite);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_single;
    }

    @NotNull
    @Override
    protected String getFragmentTag() {
        return "FavoritesFragment";
    }
}
