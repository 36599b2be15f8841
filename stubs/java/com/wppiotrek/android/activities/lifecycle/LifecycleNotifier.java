// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities.lifecycle;

/** Lifecycle moments a screen announces on its lifecycle event bus. */
public enum LifecycleNotifier {
    ON_SAVE_STATE_INSTANCE
}
