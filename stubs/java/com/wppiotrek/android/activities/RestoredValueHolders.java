// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.os.Bundle;

import com.wppiotrek.operators.values.ValueHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Value holders of a screen that are written to its saved state and read back from it. */
public class RestoredValueHolders {
    private final Map<String, ValueHolder<?>> holders = new HashMap<>();

    /** One holder per key; its value comes from the saved state, else the default. */
    @SuppressWarnings("unchecked")
    public <T> ValueHolder<T> create(String key, T defaultValue, Bundle savedState) {
        if (holders.containsKey(key)) return (ValueHolder<T>) holders.get(key);
        T value = savedState != null && savedState.containsKey(key) ? (T) savedState.get(key) : defaultValue;
        ValueHolder<T> holder = new ValueHolder<>(value);
        holders.put(key, holder);
        return holder;
    }

    public void save(Bundle outState) {
        for (Map.Entry<String, ValueHolder<?>> entry : holders.entrySet()) {
            Object value = entry.getValue().getValue();
            if (value instanceof Serializable) outState.putSerializable(entry.getKey(), (Serializable) value);
        }
    }
}
