/*
 * Single-fragment screen that shows WallpaperSearchListFragment with its own toolbar, and exposes
 * a search event bus through SearchEventBus.
 */
package com.cynelix.wallpapers3d;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.wppiotrek.android.activities.SingleFragmentActivity;
import com.wppiotrek.operators.eventbus.FilteredEventBus;

import org.jetbrains.annotations.NotNull;

public class SearchActivity extends SingleFragmentActivity implements SearchEventBus {
    /**
     * Each search screen has its own bus, separate from MainActivity's.
     */
    private FilteredEventBus<String> searchEventBus = new FilteredEventBus<>();

    @Override
    protected Fragment getFragment() {
        return new WallpaperSearchListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before the logo and title are set, so both appear on
        // it.
        setSupportActionBar(myToolbar);

        myToolbar.setLogo(R.mipmap.ic_launcher);
        setTitle(R.string.tab_search);
    }


    @Override
    public FilteredEventBus<String> getSearchEventBus() {
        return searchEventBus;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_single;
    }

    @NotNull
    @Override
    protected String getFragmentTag() {
        return "SearchFragment";
    }
}
