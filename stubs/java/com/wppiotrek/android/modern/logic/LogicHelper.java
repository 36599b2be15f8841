// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.modern.logic;

import android.app.Activity;
import android.content.Intent;

import com.wppiotrek.android.AppComponentHelper;
import com.wppiotrek.android.activities.ActivityCaller;
import com.wppiotrek.android.activities.ActivityResultManager;
import com.wppiotrek.android.dialogs.modern.ModernDialogManager;

/** The helper of one activity; the activity forwards its results here. */
public class LogicHelper implements AppComponentHelper {
    private final Activity activity;
    private final ModernDialogManager modernDialogManager = new ModernDialogManager();
    private final ActivityResultManager activityResultManager = new ActivityResultManager();
    private final ActionProvider actionProvider;
    private final NamedProvider namedProvider = new NamedProvider();

    public LogicHelper(Activity activity) {
        this.activity = activity;
        this.actionProvider = new ActionProvider(activity);
    }

    @Override
    public ModernDialogManager getModernDialogManager() {
        return modernDialogManager;
    }

    @Override
    public ActivityCaller callActivity() {
        return new ActivityCaller(activity);
    }

    @Override
    public ActivityResultManager getActivityResultManager() {
        return activityResultManager;
    }

    public ActionProvider getActionProvider() {
        return actionProvider;
    }

    public NamedProvider getNamedProvider() {
        return namedProvider;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultManager.onActivityResult(requestCode, resultCode, data);
        actionProvider.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        actionProvider.onRequestPermissionsResult(requestCode, grantResults);
    }
}
