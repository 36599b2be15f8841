// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.modernEventBus;

import com.wppiotrek.operators.matchers.Matcher;

/** Delivers each propagated value, at once, to every observer whose filter matches it. */
public interface FilterableEventBus<T> extends EventPropagator<T> {
    void register(EventObserver<T> observer);

    void register(Matcher<T> filter, EventObserver<T> observer);

    void unregister(EventObserver<T> observer);
}
