/*
 * Reads the next notification time, in millis, from the private notification preferences. It
 * returns -1 when no time has been saved, and NotificationAction treats that as never scheduled.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

import android.content.Context;

import com.wppiotrek.operators.extractors.Extractor;

public class NextNotificationTimeExtractor implements Extractor<Context, Long> {
    @Override
    public Long from(Context item) {
        return item
                .getSharedPreferences(NotificationTags.NOTIFICATION_PREF, Context.MODE_PRIVATE)
                .getLong(NotificationTags.NEXT_NOTIFICATION_TIME, -1);
    }

}
