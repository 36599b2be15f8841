// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android;

import com.wppiotrek.android.activities.ActivityCaller;
import com.wppiotrek.android.activities.ActivityResultManager;
import com.wppiotrek.android.dialogs.modern.ModernDialogManager;

/** What a screen offers its logic: starting activities, dialogs and activity results. */
public interface AppComponentHelper {
    ModernDialogManager getModernDialogManager();

    ActivityCaller callActivity();

    ActivityResultManager getActivityResultManager();
}
