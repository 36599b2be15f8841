// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.matchers;

/** Tells whether the text fits the phrase. */
public interface ValueComparator<T> {
    boolean compare(T phrase, T text);
}
