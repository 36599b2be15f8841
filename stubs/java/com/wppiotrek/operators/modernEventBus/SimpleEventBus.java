// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.modernEventBus;

import com.wppiotrek.operators.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/** FilterableEventBus that delivers in registration order. */
public class SimpleEventBus<T> implements FilterableEventBus<T> {
    private final List<Entry<T>> entries = new ArrayList<>();

    @Override
    public void register(EventObserver<T> observer) {
        register(null, observer);
    }

    @Override
    public void register(Matcher<T> filter, EventObserver<T> observer) {
        entries.add(new Entry<>(filter, observer));
    }

    @Override
    public void unregister(EventObserver<T> observer) {
        entries.removeIf(entry -> entry.observer == observer);
    }

    @Override
    public void propagate(T value) {
        // A copy: observers propagate again (or register) while a value is delivered.
        for (Entry<T> entry : new ArrayList<>(entries)) {
            if (entry.filter == null || entry.filter.match(value)) {
                entry.observer.onEvent(value);
            }
        }
    }

    private static final class Entry<T> {
        final Matcher<T> filter;
        final EventObserver<T> observer;

        Entry(Matcher<T> filter, EventObserver<T> observer) {
            this.filter = filter;
            this.observer = observer;
        }
    }
}
