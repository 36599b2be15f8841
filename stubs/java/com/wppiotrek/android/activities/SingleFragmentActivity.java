// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wppiotrek.android.R;

/** An activity showing one fragment in the layout's container. */
public abstract class SingleFragmentActivity extends AppCompatActivity {

    protected abstract Fragment getFragment();

    protected abstract int getActivityLayout();

    protected abstract String getFragmentTag();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(getFragmentTag()) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, getFragment(), getFragmentTag())
                    .commit();
        }
    }
}
