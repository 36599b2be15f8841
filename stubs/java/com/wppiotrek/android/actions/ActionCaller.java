// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.actions;

import android.app.Activity;
import android.content.Intent;

/** A request answered later through the activity (a permission request or an activity for result). */
public interface ActionCaller<R> {
    /** Starts the request (permission request / startActivityForResult) under requestCode. */
    void call(Activity activity, int requestCode);

    /** Turns the answer into the result: resultCode+data for an activity result; grantResults for a permission
     *  request (null for an activity result). */
    R getResult(int resultCode, Intent data, int[] grantResults);
}
