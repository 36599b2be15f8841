// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.eventbus;

import com.wppiotrek.operators.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/** Event bus that keeps a filter per listener; delivery follows registration order. */
public class FilteredEventBus<T> implements EventBus<T> {
    private final List<Entry<T>> entries = new ArrayList<>();

    @Override
    public void register(Matcher<T> filter, EventBusListener<T> listener) {
        entries.add(new Entry<>(filter, listener));
    }

    public void registerWithoutFilter(EventBusListener<T> listener) {
        register(null, listener);
    }

    @Override
    public void unregister(EventBusListener<T> listener) {
        entries.removeIf(entry -> entry.listener == listener);
    }

    @Override
    public void notifyEvent(T event) {
        // A copy, so listeners may register or unregister while the event is delivered.
        for (Entry<T> entry : new ArrayList<>(entries)) {
            if (entry.filter == null || entry.filter.match(event)) {
                entry.listener.onEvent(event);
            }
        }
    }

    private static final class Entry<T> {
        final Matcher<T> filter;
        final EventBusListener<T> listener;

        Entry(Matcher<T> filter, EventBusListener<T> listener) {
            this.filter = filter;
            this.listener = listener;
        }
    }
}
