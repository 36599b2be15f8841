// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.modernEventBus;

/** Sends a value on. */
public interface EventPropagator<T> {
    void propagate(T value);
}
