/*
 * Keys shared by the notification classes: the preferences file name and the entry that holds the
 * next time in millis.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

interface NotificationTags {
    String NOTIFICATION_PREF = "NOTIFICATION_PREF";
    String NEXT_NOTIFICATION_TIME = "NEXT_NOTIFICATION_TIME";
}
