/*
 * Handles any broadcast intent by running NotificationAction with the receiver's context, which
 * works out the next notification alarm again and sets it.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new NotificationAction(context).execute();
    }
}
