// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.modernEventBus;

/** Hears values of a FilterableEventBus. */
public interface EventObserver<T> {
    void onEvent(T value);
}
