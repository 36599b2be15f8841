// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.setups;

/** Sets a view (or other target) up. */
public interface Setup<V> {
    void setup(V view);
}
