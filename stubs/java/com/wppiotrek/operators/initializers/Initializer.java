// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.initializers;

/** One step of setting a screen up. */
public interface Initializer {
    void initialize();
}
