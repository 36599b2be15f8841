// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.eventbus;

import com.wppiotrek.operators.matchers.Matcher;

/** Delivers each event, at once, to every listener whose filter matches it. */
public interface EventBus<T> {
    void register(Matcher<T> filter, EventBusListener<T> listener);

    void unregister(EventBusListener<T> listener);

    void notifyEvent(T event);
}
