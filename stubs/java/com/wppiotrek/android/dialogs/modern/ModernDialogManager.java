// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.dialogs.modern;

import com.wppiotrek.operators.actions.Action;

import java.util.HashMap;
import java.util.Map;

/** Keeps the button actions of the dialogs shown from one activity, by dialog tag. */
public class ModernDialogManager {
    private final Map<String, Map<Integer, Action>> actions = new HashMap<>();

    void setActions(String tag, Map<Integer, Action> buttonActions) {
        actions.put(tag, buttonActions);
    }

    /** which is a DialogInterface.BUTTON_* value. */
    void onButtonClicked(String tag, int which) {
        Map<Integer, Action> buttonActions = actions.get(tag);
        Action action = buttonActions == null ? null : buttonActions.get(which);
        if (action != null) action.execute();
    }
}
