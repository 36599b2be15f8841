// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.callbacks;

/** Receives a result or a failure. */
public interface ActionCallback<R, F> extends ResponseCallback<R> {
    void onFailure(F failure);
}
