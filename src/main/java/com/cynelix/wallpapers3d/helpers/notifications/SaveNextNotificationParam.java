/*
 * Saves a Calendar's time, in millis, as the next notification time in the private notification
 * preferences. NextNotificationTimeExtractor reads this value back.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

import android.content.Context;

import com.wppiotrek.operators.actions.ParametrizedAction;

import java.util.Calendar;

class SaveNextNotificationParam implements ParametrizedAction<Calendar> {
    private final Context context;

    SaveNextNotificationParam(Context context){
        this.context = context;
    }

    @Override
    public void execute(Calendar param) {
        // apply writes to disk in the background, but a read in the same process sees the new
        // value immediately.
        context
                .getSharedPreferences(NotificationTags.NOTIFICATION_PREF, Context.MODE_PRIVATE)
                .edit()
                .putLong(NotificationTags.NEXT_NOTIFICATION_TIME, param.getTimeInMillis())
                .apply();
    }
}
