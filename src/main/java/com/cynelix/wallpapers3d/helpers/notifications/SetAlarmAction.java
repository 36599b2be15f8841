/*
 * Sets a one-shot alarm that starts NotificationAlarmService at the given wall-clock time.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.wppiotrek.operators.actions.ParametrizedAction;

import java.util.Calendar;

/**
 * Set an alarm with given time
 * 
 */
 class SetAlarmAction implements ParametrizedAction<Calendar> {
    private final Context context;

    SetAlarmAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute(Calendar calTime) {
        final AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final Intent mNotificationIntent = new Intent(context, NotificationAlarmService.class);
        // The same intent and request code 0 are used every time, so the pending intent matches
        // the earlier one and the new alarm replaces any alarm already set.
        final PendingIntent waitDatePendingIntent = PendingIntent.getService(context, 0, mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // An RTC alarm does not wake the device; if the device is asleep, the alarm is delivered
        // when it next wakes.
        mAlarmManager.set(AlarmManager.RTC, calTime.getTimeInMillis(), waitDatePendingIntent);
    }
}
