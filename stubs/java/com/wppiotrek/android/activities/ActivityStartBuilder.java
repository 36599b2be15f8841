// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.app.Activity;
import android.content.Intent;

import com.wppiotrek.android.operators.manipulators.intent.IntentManipulator;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.extractors.Extractor;

/** Builds the action that starts an activity; the action's parameter is turned into intent extras. */
public class ActivityStartBuilder<P> {
    private final Activity activity;
    private final Class<? extends Activity> target;
    private final Extractor<P, IntentManipulator> parameters;
    private int flags;

    ActivityStartBuilder(Activity activity, Class<? extends Activity> target, Extractor<P, IntentManipulator> parameters, int flags) {
        this.activity = activity;
        this.target = target;
        this.parameters = parameters;
        this.flags = flags;
    }

    public <N> ActivityStartBuilder<N> withParameters(Extractor<N, IntentManipulator> parameters) {
        return new ActivityStartBuilder<>(activity, target, parameters, flags);
    }

    public ActivityStartBuilder<P> onTop() {
        flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
        return this;
    }

    public ParametrizedAction<P> build() {
        return param -> {
            Intent intent = new Intent(activity, target);
            intent.addFlags(flags);
            if (parameters != null) parameters.from(param).manipulate(intent);
            activity.startActivity(intent);
        };
    }
}
