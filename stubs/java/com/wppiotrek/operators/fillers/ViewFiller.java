// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.fillers;

/** Shows a value (in a view). */
public interface ViewFiller<T> {
    void fill(T value);
}
