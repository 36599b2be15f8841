// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import com.wppiotrek.operators.actions.Action;

import java.util.HashMap;
import java.util.Map;

/** Runs the action registered for a chosen menu item. */
public class MenuObserver {
    private final Map<Integer, Action> actions = new HashMap<>();

    public void register(int itemId, Action action) {
        actions.put(itemId, action);
    }

    /** Returns true when an action was registered for the item. */
    public boolean onItemSelected(int itemId) {
        Action action = actions.get(itemId);
        if (action == null) return false;
        action.execute();
        return true;
    }
}
