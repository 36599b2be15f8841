/*
 * Checks the notification cycle. An app start or a device boot schedules an alarm for
 * NotificationAlarmService and stores its time under NEXT_NOTIFICATION_TIME. The service, when
 * run, asks powiadomienie.php, posts one notification and schedules the next alarm. On boot, a
 * future stored time is kept as it is, while a past time or an unreachable server gives two hours
 * from now; after the server answers, the alarm lands a day ahead. Helpers read the shadowed
 * AlarmManager and NotificationManager, count notification requests, and run the service's intent
 * handling directly.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.cynelix.AppHarness;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.stubserver.ContentServer;
import com.cynelix.wallpapers3d.MainActivity;
import com.cynelix.wallpapers3d.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

public class NotificationsTest extends AppHarness {
    /**
     * One hour in milliseconds, the unit the expected alarm times are built from.
     */
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences(NotificationTags.NOTIFICATION_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Returns the earliest pending alarm without removing it, or null when none is scheduled.
     */
    private ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /** Waits for the app's alarm at the expected time (within a minute), stored as the next time; it starts the alarm service. */
    private void assertAlarmAt(long expected) {
        // A minute of slack on both checks absorbs the gap between the test's clock reading and
        // the app's own.
        assertTrue("alarm at " + expected, waitFor(() -> alarm() != null && Math.abs(alarm().triggerAtTime - expected) < 60_000
                && Math.abs(prefs().getLong(NotificationTags.NEXT_NOTIFICATION_TIME, -1) - expected) < 60_000));
        assertEquals(NotificationAlarmService.class.getName(), shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());
    }

    private long notificationAsks() {
        return server.requests().stream().filter(r -> r.startsWith("/powiadomienie.php")).count();
    }

    private Notification runAlarmService() throws Exception {
        useServerConfig();
        Intent intent = new Intent(app, NotificationAlarmService.class);
        // Only create runs through the controller. onHandleIntent is then called directly, so the
        // test does not depend on the service delivering the intent itself.
        NotificationAlarmService service = Robolectric.buildService(NotificationAlarmService.class, intent).create().get();
        service.onHandleIntent(intent);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test waits for exactly one in the
        // shadow manager.
        assertTrue(waitFor(() -> shadowOf(manager).size() == 1));
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void appStartWithoutStoredTimeAsksServerAndSchedulesAlarm() throws Exception {
        useServerConfig();
        // With no stored time, the start must ask the server.
        prefs().edit().clear().commit();

        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();

        assertAlarmAt(System.currentTimeMillis() + 24 * HOUR);
        String ask = server.requests().stream().filter(r -> r.startsWith("/powiadomienie.php")).findFirst().get();
        // The request must carry the device id, the language and a godzina parameter.
        assertTrue(ask, ask.contains("pid=" + BaseAppContext.getDeviceUuid()) && ask.contains("lang=en") && ask.contains("godzina="));
    }

    @Test
    public void bootReschedulesFromStoredTimeOrServer() throws Exception {
        useServerConfig();
        // a future stored time is kept as it is
        long future = System.currentTimeMillis() + 5 * HOUR;
        prefs().edit().putLong(NotificationTags.NEXT_NOTIFICATION_TIME, future).commit();
        // The boot broadcast makes the app reschedule from what is stored.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertAlarmAt(future);
        // Beyond the one-minute slack, exact equality shows that a future stored time is used
        // unchanged.
        assertEquals(future, alarm().triggerAtTime);
        // a past one moves to two hours from now
        prefs().edit().putLong(NotificationTags.NEXT_NOTIFICATION_TIME, System.currentTimeMillis() - HOUR).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertAlarmAt(System.currentTimeMillis() + 2 * HOUR);
        // Neither case with a stored time asked the server.
        assertEquals(0, notificationAsks());
        // none stored and the server unreachable: two hours from now as well
        prefs().edit().clear().commit();
        server.stop();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertAlarmAt(System.currentTimeMillis() + 2 * HOUR);
        // Starts a new server on the default port after the stop above.
        server = ContentServer.start(ContentServer.DEFAULT_PORT);
    }

    @Test
    public void alarmServiceShowsNotificationWithPictureAndSchedulesNext() throws Exception {
        Notification notification = runAlarmService();

        assertEquals("New wallpapers are waiting for you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        assertTrue(picture.getWidth() > picture.getHeight()); // the newest wallpaper's landscape preview
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("market://details?id=com.cynelix.wallpapers3d", tap.getDataString());
        assertAlarmAt(System.currentTimeMillis() + 24 * HOUR);
        // Exactly one request shows the service asked the server once per run.
        assertEquals(1, notificationAsks());
    }

    @Test
    public void notificationWithoutAppLinkOpensTheApp() throws Exception {
        Path data = Files.createTempFile("content", ".txt");
        // Rewrites the notification line so the field between the two bars is empty and the text
        // is Hello; the answer then carries no app link.
        Files.write(data, Files.readAllLines(Path.of(ContentServer.DEFAULT_DATA)).stream()
                .map(line -> line.startsWith("notification|") ? "notification|en|24||Hello" : line).collect(Collectors.toList()));
        server.stop();
        // The server restarts so that it reads the new data file.
        server = ContentServer.start(ContentServer.DEFAULT_PORT, data.toString());

        Notification notification = runAlarmService();

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Without a link, the tap intent targets MainActivity instead of a view action.
        assertFalse(Intent.ACTION_VIEW.equals(tap.getAction()));
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
