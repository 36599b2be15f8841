// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.app.Activity;

/** Starts other activities from an activity. */
public class ActivityCaller {
    private final Activity activity;

    public ActivityCaller(Activity activity) {
        this.activity = activity;
    }

    /** Starts the activity with no parameters. */
    public ActivityStartBuilder<Object> justStart(Class<? extends Activity> target) {
        return new ActivityStartBuilder<>(activity, target, null, 0);
    }

    /** Starts the activity without waiting for a result. */
    public ActivityStartBuilder<Object> skipResult(Class<? extends Activity> target) {
        return new ActivityStartBuilder<>(activity, target, null, 0);
    }
}
