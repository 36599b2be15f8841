// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.operators.manipulators.intent;

import android.content.Intent;

/** Changes an intent (e.g. puts extras into it). */
public interface IntentManipulator {
    void manipulate(Intent intent);
}
