// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.actions;

import android.content.Context;
import android.widget.Toast;

import com.wppiotrek.android.logic.eventbus.SafeLifecycleBus;
import com.wppiotrek.operators.actions.ParametrizedAction;

/** Shows a toast, but only while the screen's lifecycle is safe. */
public class ToastAction implements ParametrizedAction<ToastAction.ToastParam> {
    private final Context context;
    private final SafeLifecycleBus safeLifecycleBus;

    public ToastAction(Context context, SafeLifecycleBus safeLifecycleBus) {
        this.context = context;
        this.safeLifecycleBus = safeLifecycleBus;
    }

    @Override
    public void execute(ToastParam param) {
        if (!safeLifecycleBus.isSafe()) return;
        int duration = param.duration == ToastDuration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, param.text, duration).show();
    }

    public enum ToastDuration {
        SHORT, LONG
    }

    public static class ToastParam {
        private final String text;
        private final ToastDuration duration;

        public ToastParam(String text, ToastDuration duration) {
            this.text = text;
            this.duration = duration;
        }
    }
}
