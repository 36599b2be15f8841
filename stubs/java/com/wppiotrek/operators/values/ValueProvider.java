// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.values;

/** Gives a value when asked. */
public interface ValueProvider<T> {
    T getValue();
}
