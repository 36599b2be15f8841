/*
 * Schedules the next notification alarm based on the stored time. A match queue chooses one of
 * three branches. With no stored time (-1), it asks the server for a notification and uses its
 * next run time, or two hours from now if the request fails. A stored time at or before now is
 * replaced by now plus two hours. A future stored time is scheduled again unchanged. Every branch
 * ends in the same action, which saves the time and sets the alarm.
 */
package com.cynelix.wallpapers3d.helpers.notifications;

import android.content.Context;
import android.content.Intent;

import com.cynelix.core.loaders.notifications.NotificationQuery;
import com.cynelix.core.loaders.notifications.NotificationRequest;
import com.cynelix.core.loaders.notifications.NotificationResponse;
import com.cynelix.core.statics.BaseAppContext;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.callbacks.CallbackWrappers;
import com.wppiotrek.operators.extractors.Extractor;
import com.wppiotrek.operators.matchers.MatchQueue;
import com.wppiotrek.operators.matchers.Matcher;

import java.util.Calendar;

import pl.wppiotrek.network.NetworkFailure;

public class NotificationAction implements Action {
    private final Context context;

    public NotificationAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {

        // Ignores its input. For example, called at 10:00 it returns the millis for 12:00 the same
        // day.
        final Extractor<Long, Long> currentPlusTwoHours = ignored -> {
            final Calendar timeInTwoHours = Calendar.getInstance();
            timeInTwoHours.add(Calendar.HOUR, 2);

            return timeInTwoHours.getTimeInMillis();
        };

        final ParametrizedAction<Long> setAlarmAction = setNextNotificationAlarmAction();
        final MatchQueue<Long, ParametrizedAction<Long>> matcher = new MatchQueue<>();

        // The -1 case is registered first because -1 is also in the past and would otherwise match
        // isBeforeCurrentTime.
        matcher.when(-1L).then(downloadNotificationAndSet(setAlarmAction));
        matcher.when(isBeforeCurrentTime()).then(Actions.wrap(setAlarmAction, currentPlusTwoHours));
        matcher.setDefault(setAlarmAction);

        final Long nextNotificationTime = new NextNotificationTimeExtractor().from(context);

        // The stored value both chooses the branch and becomes that branch's argument.
        matcher
                .from(nextNotificationTime)
                .execute(nextNotificationTime);
    }

    private ParametrizedAction<Long> downloadNotificationAndSet(final ParametrizedAction<Long> setAlarmAction) {

        // A failed request still produces a time two hours ahead, so an alarm is always set.
        final Extractor<NetworkFailure, Long> failureCallback = ignored -> {
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, 2);

            return calendar.getTimeInMillis();
        };

        // On success, the response's next run time, converted to millis, is the value passed to
        // the save-and-set action.
        final ParametrizedAction<NotificationResponse> successCallback = Actions.wrap(setAlarmAction, notificationResponse ->
                Utils.getNextRunTime().from(notificationResponse).getTimeInMillis());

        final ParametrizedAction<NotificationRequest> query = new NotificationQuery(CallbackWrappers.wrapCallback(
                successCallback,
                Actions.wrap(setAlarmAction, failureCallback)));

        // The Long argument is ignored; each call sends a new request with the device id, the
        // current time and the language.
        return ignored -> query.execute(new NotificationRequest(
                BaseAppContext.getDeviceUuid(),
                Utils.getCurrentTime(),
                Utils.getLanguage()
        ));
    }

    private ParametrizedAction<Long> setNextNotificationAlarmAction(){

        // Converts millis to a Calendar, because the save and alarm actions both take a Calendar.
        final Extractor<Long, Calendar> longCalendarExtractor = timeInMillis -> {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);

            return calendar;
        };

        // Both steps receive the same Calendar: one stores it in preferences and the other arms
        // the alarm.
        final ParametrizedAction<Calendar> setAction = Actions.executeParametrized(
                new SaveNextNotificationParam(context),
                new SetAlarmAction(context));

        return Actions.wrap(setAction, longCalendarExtractor);
    }

    private ParametrizedAction<Long> startNotificationService(){
        return t -> context.startService(new Intent(context, NotificationAlarmService.class));
    }

    private Matcher<Long> isBeforeCurrentTime() {
        // The comparison is inclusive, so a time equal to now counts as past and is moved two
        // hours ahead.
        return t -> t <= Calendar.getInstance().getTimeInMillis();
    }
}
