// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.eventbus;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners when the screen is started, stopped and destroyed; "safe" means started. */
public class SafeLifecycleBus {
    private final List<SaveLifecycleEvents> listeners = new ArrayList<>();
    private boolean safe;

    public void register(SaveLifecycleEvents listener) {
        listeners.add(listener);
    }

    public void unregister(SaveLifecycleEvents listener) {
        listeners.remove(listener);
    }

    public boolean isSafe() {
        return safe;
    }

    public void notifyStart() {
        safe = true;
        for (SaveLifecycleEvents listener : new ArrayList<>(listeners)) listener.onStartSafeLifecycle();
    }

    public void notifyStop() {
        safe = false;
        for (SaveLifecycleEvents listener : new ArrayList<>(listeners)) listener.onStopSafeLifecycle();
    }

    public void notifyDestroy() {
        safe = false;
        for (SaveLifecycleEvents listener : new ArrayList<>(listeners)) listener.onDestroySafeLifecycle();
    }
}
