// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.dagger;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/** Provides the Store. */
@Module
public class StoreModule {
    @Provides
    public Store getStore(Context context) {
        return new Store(context);
    }
}
