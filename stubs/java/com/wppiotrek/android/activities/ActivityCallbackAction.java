// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.app.Activity;
import android.content.Intent;

import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.extractors.Extractor;

/** Runs onOk or onCanceled with the value taken from an activity result. */
public class ActivityCallbackAction<T> {
    private final ParametrizedAction<T> onOk;
    private final ParametrizedAction<T> onCanceled;
    private final Extractor<Intent, T> result;

    public ActivityCallbackAction(ParametrizedAction<T> onOk, ParametrizedAction<T> onCanceled, Extractor<Intent, T> result) {
        this.onOk = onOk;
        this.onCanceled = onCanceled;
        this.result = result;
    }

    void onActivityResult(int resultCode, Intent data) {
        T value = result.from(data);
        if (resultCode == Activity.RESULT_OK) onOk.execute(value);
        else onCanceled.execute(value);
    }
}
