// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.ParametrizedAction;

/** Actions done through an activity. */
public class ActivityActions {

    /** Opens the url (ACTION_VIEW). */
    public static ParametrizedAction<String> openUrlAction(Activity activity) {
        return url -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static Action hideKeyboardAction(Activity activity) {
        return () -> {
            View focused = activity.getCurrentFocus();
            View view = focused != null ? focused : activity.getWindow().getDecorView();
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        };
    }
}
