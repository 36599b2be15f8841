// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.helpers.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.wppiotrek.android.actions.ActionCaller;

import java.util.List;

/** Asks for runtime permissions; the result is true when all were granted. */
public class PermissionActionCaller implements ActionCaller<Boolean> {
    private final List<String> permissions;

    public PermissionActionCaller(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void call(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    @Override
    public Boolean getResult(int resultCode, Intent data, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
