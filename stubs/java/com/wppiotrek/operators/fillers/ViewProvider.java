// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.fillers;

/** Gives a view, looked up when asked. */
public interface ViewProvider<T> {
    T getView();
}
