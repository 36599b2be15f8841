// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.eventbus;

/** Hears when a screen's lifecycle becomes safe (started), unsafe (stopped) and ends (destroyed). */
public interface SaveLifecycleEvents {
    void onStartSafeLifecycle();

    void onStopSafeLifecycle();

    void onDestroySafeLifecycle();
}
