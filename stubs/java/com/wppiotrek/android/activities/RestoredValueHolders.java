// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.os.Bundle;
import android.os.Parcelable;

import com.wppiotrek.operators.values.ValueHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Value holders of a screen that are written to its saved state and read back from it. */
public class RestoredValueHolders {
    private final Map<String, ValueHolder<?>> holders = new HashMap<>();

    /** The value comes from the saved state, else from an earlier holder of the same key, else the default. */
    @SuppressWarnings("unchecked")
    public <T> ValueHolder<T> create(String key, T defaultValue, Bundle savedState) {
        T value = defaultValue;
        if (savedState != null && savedState.containsKey(key)) value = (T) savedState.get(key);
        else if (holders.containsKey(key)) value = (T) holders.get(key).getValue();
        ValueHolder<T> holder = new ValueHolder<>(value);
        holders.put(key, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void save(Bundle outState) {
        for (Map.Entry<String, ValueHolder<?>> entry : holders.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue().getValue();
            if (value instanceof Parcelable) outState.putParcelable(key, (Parcelable) value);
            else if (value instanceof List && allParcelable((List<?>) value))
                outState.putParcelableArrayList(key, new ArrayList<>((List<Parcelable>) value));
            else if (value instanceof Serializable) outState.putSerializable(key, (Serializable) value);
        }
    }

    private static boolean allParcelable(List<?> list) {
        for (Object item : list) if (!(item instanceof Parcelable)) return false;
        return true;
    }
}
