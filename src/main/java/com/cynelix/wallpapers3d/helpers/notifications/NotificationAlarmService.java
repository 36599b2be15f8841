/*
 * Runs on the IntentService worker thread when the scheduled alarm starts the service. It requests
 * the next notification from the server. On a response it first sets the next alarm from the
 * response's run time. It then saves that time, keeps the response in a holder, and posts a
 * notification. The notification carries a big picture when a picture URL is given and downloads
 * and decodes successfully; otherwise it shows text only. The holder passes the response to the
 * display step, because that step receives only a Bitmap.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cynelix.core.loaders.notifications.NotificationQuery;
import com.cynelix.core.loaders.notifications.NotificationRequest;
import com.cynelix.core.loaders.notifications.NotificationResponse;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.wallpapers3d.MainActivity;
import com.cynelix.wallpapers3d.R;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.MatchedAction;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.ActionCallback;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.matchers.MatchQueue;
import com.wppiotrek.operators.matchers.Matchers;
import com.wppiotrek.operators.values.ValueHolder;

import java.io.File;

import pl.wppiotrek.network.NetworkFailure;
import pl.wppiotrek.network.download.DownloadFileFromURL;

public class NotificationAlarmService extends IntentService {
    private static String TAG = "NotificationService";

    public NotificationAlarmService() {
        super("NotificationAlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        final ParametrizedAction<java.util.Calendar> setAlarmAction = new SetAlarmAction(this);

        final ActionCallback<NotificationResponse, NetworkFailure> callback = new ActionCallback<NotificationResponse, NetworkFailure>() {
            @Override
            public void onResponse(NotificationResponse response) {
                // The next alarm is set before any display work, so the schedule continues even if
                // building the notification goes wrong.
                setAlarmAction.execute(Utils.getNextRunTime().from(response));

                afterDownload(NotificationAlarmService.this).execute(response);
            }

            @Override
            public void onFailure(NetworkFailure response) {

            }
        };

        final ParametrizedAction<NotificationRequest> action = new NotificationQuery(callback);

        action.execute(new NotificationRequest(
                BaseAppContext.getDeviceUuid(),
                Utils.getCurrentTime(),
                Utils.getLanguage()));
    }

    private ParametrizedAction<NotificationResponse> afterDownload(final Context context) {
        // The holder is filled by saveNotification and read by showNotification, so saving has to
        // come before the matched display step.
        final ValueHolder<NotificationResponse> notificationHolder = new ValueHolder<>();
        final SaveNextNotificationParam saveTimeAction = new SaveNextNotificationParam(context);
        final ParametrizedAction<Bitmap> showNotification = showNotification(this, notificationHolder);

        final ParametrizedAction<NotificationResponse> downloadImageAction = getDownloadImage(context, showNotification::execute);

        final MatchQueue<NotificationResponse, ParametrizedAction<NotificationResponse>> matcher = new MatchQueue<>();
        // A non-null picture URL leads to the download path; otherwise the notification is shown
        // right away with a null bitmap.
        matcher.when(Matchers.wrap(Matchers.notNullValue(), NotificationResponse::getPictureUrl)).then(downloadImageAction);
        matcher.setDefault(Actions.wrapDefined(showNotification, (Bitmap) null));
        final ParametrizedAction<NotificationResponse> saveNotification = Actions.setValue(notificationHolder);
        // Three steps on the same response: save its next run time, store the response in the
        // holder, then show or download.
        return Actions.executeParametrized(
                Actions.wrap(saveTimeAction, Utils.getNextRunTime()),
                saveNotification,
                new MatchedAction<NotificationResponse>(matcher));

    }

    /**
     * An empty URL still reports a null bitmap, so text only is shown. The file name comes from
     * the URL's hashCode, so the same URL always maps to the same name. If no file is returned,
     * the callback is never called and no notification appears.
     */
    private ParametrizedAction<NotificationResponse> getDownloadImage(Context context, final ResponseCallback<Bitmap> finishCallback) {
        return response -> {
            String imgUrl = response.getPictureUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                finishCallback.onResponse(null);
            } else {
                File file = BaseAppContext
                        .getDaggerComponent()
                        .getFileManager()
                        .getNotificationFile(String.valueOf(imgUrl.hashCode()));
                if (file != null) {
                    new DownloadFileFromURL(file, downloadedFile -> {
                        // A missing or absent downloaded file is reported as a null bitmap, so the
                        // notification still shows as text only.
                        boolean isImageLoaded = downloadedFile != null && downloadedFile.exists();
                        if (isImageLoaded) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes with full 32-bit colour for the big picture.
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // decodeFile returns null when the file cannot be decoded, and the
                            // notification then shows without a picture.
                            Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            finishCallback.onResponse(image);
                        } else {
                            finishCallback.onResponse(null);
                        }
                    }, percentage -> { })
                            .execute(imgUrl);
                }
            }
        };
    }

    private ParametrizedAction<Bitmap> showNotification(final Context context, final ValueHolder<NotificationResponse> mNotification) {
        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return bitmap -> {
            NotificationResponse notificationResponse = mNotification.getValue();
            Notification.Builder mBuilder = new Notification.Builder(context);

            // By default a tap opens MainActivity; an application URL replaces this with a view
            // intent for that URI.
            Intent intent = new Intent(context, MainActivity.class);

            if (notificationResponse.getApplicationUrl() != null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(notificationResponse.getApplicationUrl()));
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // replaces its extras.
            PendingIntent launchIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(launchIntent);

            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // Falls back to the app's default notification text when the response has no text.
            if (notificationResponse.getText() != null) {
                mBuilder.setContentText(notificationResponse.getText());
            } else {
                mBuilder.setContentText(context.getString(R.string.notification_text));
            }
            mBuilder.setContentTitle(context.getString(R.string.app_name));

            mBuilder.setAutoCancel(true);

            // Uses the system default sound, vibration and lights.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);

            // Big picture style needs API 16 or higher; a null bitmap leaves the plain text
            // layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (bitmap != null) {
                    mBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
                }
            }

            // Notification id 0 means each new notification replaces the previous one. build()
            // needs API 16; older versions use getNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                mNotificationManager.notify(0, mBuilder.build());
            else {
                //noinspection deprecation
                mNotificationManager.notify(0, mBuilder.getNotification());
            }
        };
    }
}
