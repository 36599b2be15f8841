// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.matchers;

/** A yes/no test on an item. */
public interface Matcher<T> {
    boolean match(T item);
}
