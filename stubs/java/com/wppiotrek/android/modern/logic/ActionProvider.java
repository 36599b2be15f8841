// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.modern.logic;

import android.app.Activity;
import android.content.Intent;

import com.wppiotrek.android.actions.ActionCaller;
import com.wppiotrek.operators.actions.ParametrizedAction;

import java.util.HashMap;
import java.util.Map;

/** Starts callers from the activity and hands the answer that comes back under their request code to the result action. */
public class ActionProvider {
    private final Activity activity;
    private final Map<Integer, Pending<?>> pending = new HashMap<>();

    ActionProvider(Activity activity) {
        this.activity = activity;
    }

    public <R> void call(ActionCaller<R> caller, int requestCode, ParametrizedAction<R> onResult) {
        pending.put(requestCode, new Pending<>(caller, onResult));
        caller.call(activity, requestCode);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        Pending<?> p = pending.remove(requestCode);
        if (p != null) p.deliver(resultCode, data, null);
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Pending<?> p = pending.remove(requestCode);
        if (p != null) p.deliver(Activity.RESULT_OK, null, grantResults);
    }

    private static class Pending<R> {
        private final ActionCaller<R> caller;
        private final ParametrizedAction<R> onResult;

        Pending(ActionCaller<R> caller, ParametrizedAction<R> onResult) {
            this.caller = caller;
            this.onResult = onResult;
        }

        void deliver(int resultCode, Intent data, int[] grantResults) {
            onResult.execute(caller.getResult(resultCode, data, grantResults));
        }
    }
}
