// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.actions;

import android.os.Handler;
import android.os.Looper;

/** Runs the action on the main looper after the delay. */
public class DelayParametrizedAction<T> implements ParametrizedAction<T> {
    private final ParametrizedAction<T> action;
    private final long delayMs;

    public DelayParametrizedAction(ParametrizedAction<T> action, long delayMs) {
        this.action = action;
        this.delayMs = delayMs;
    }

    @Override
    public void execute(T param) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> action.execute(param), delayMs);
    }
}
