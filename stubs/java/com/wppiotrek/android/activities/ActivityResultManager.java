// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Keeps the callbacks for activity results by request code. */
public class ActivityResultManager {
    private final Map<Integer, ActivityCallbackAction<?>> callbacks = new HashMap<>();

    public void register(int requestCode, ActivityCallbackAction<?> callback) {
        callbacks.put(requestCode, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityCallbackAction<?> callback = callbacks.get(requestCode);
        if (callback != null) callback.onActivityResult(resultCode, data);
    }
}
