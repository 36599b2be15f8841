// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.helpers.actions;

import com.wppiotrek.android.dagger.Store;

/** A counter kept in the store under its key; starts at 0. */
public class SharedPreferencesCounter {
    private final String key;
    private final Store store;

    public SharedPreferencesCounter(String key, Store store) {
        this.key = key;
        this.store = store;
    }

    public int getCounter() {
        return store.getInt(key, 0);
    }

    public void raiseCounter() {
        store.putInt(key, getCounter() + 1);
    }
}
