// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.eventbus;

/** Hears events of an event bus. */
public interface EventBusListener<T> {
    void onEvent(T event);
}
