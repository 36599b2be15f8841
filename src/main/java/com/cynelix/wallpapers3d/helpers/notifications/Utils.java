package com.cynelix.wallpapers3d.helpers.notifications;

import com.cynelix.core.loaders.notifications.NotificationResponse;
import com.cynelix.core.statics.BaseAppContext;
import com.wppiotrek.operators.extractors.Extractor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers for the notification request and its schedule.
 */
class Utils {

    /**
     * Now plus the server's delay to the next request, in hours (like the two-hour fallbacks).
     */
    static Extractor<NotificationResponse, Calendar> getNextRunTime() {
        return response -> {
            final Calendar calendar = Calendar.getInstance();
            // Adds whole hours and rolls over midnight. For example, 22:30 plus 3 gives 01:30 the
            // next day. A delay of zero gives the current time.
            calendar.add(Calendar.HOUR_OF_DAY, response.getDelayToNext());
            return calendar;
        };
    }

    /**
     * Current local time as "HH:mm", e.g. "18:05".
     */
    static String getCurrentTime() {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());
    }

    static String getLanguage() {
        return BaseAppContext.getLanguage();
    }
}
