// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.callbacks;

/** Receives a result. */
public interface ResponseCallback<T> {
    void onResponse(T result);
}
