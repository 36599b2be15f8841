// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.loaders;

import com.wppiotrek.operators.callbacks.ResponseCallback;

/** Loads a result for a parameter. */
public interface Loader<R, P> {
    void load(ResponseCallback<R> callback, P param);
}
