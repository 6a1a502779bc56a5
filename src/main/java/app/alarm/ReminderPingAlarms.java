/*
 * Schedules a daily inexact wake-up alarm that broadcasts to ReminderPingAlarmReceiver, checks
 * whether it is registered, and cancels it together with a notification. All three alarm paths
 * build the PendingIntent from the same receiver and REQUEST_CODE. As a result, cancelAlarm
 * matches what scheduleDaily set, and a later isScheduled returns false.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.receiver.ReminderPingAlarmReceiver;

import java.util.Calendar;

/**
 * Schedules and cancels the daily reminder ping alarm.
 */
public class ReminderPingAlarms {

    private static final int REQUEST_CODE = 1001002;

    public static boolean isScheduled(Context context) {
        Intent intent = new Intent(context, ReminderPingAlarmReceiver.class);
        intent.setClass(context, ReminderPingAlarmReceiver.class);
        // The no-create flag returns null rather than creating a PendingIntent, so true means one
        // is still registered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE,
                intent, DeepLinkUtils.getImmutableNoCreatePendingIntentFlag());
        return pendingIntent != null;
    }


    public static void cancelNotification(Context context, int notifId) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Exceptions from the notification manager are logged here, not rethrown to the
            // caller.
            NotificationUtils2.removeNotificationAndSummaryIfNecessary(notificationManager, notifId);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    public void scheduleDaily() {
        try {
            Context context = ObvivioApp.getInstance();
            // One day, 86,400,000 ms, between inexact deliveries; the first one fires at the
            // calendar's time.
            long interval = AlarmManager.INTERVAL_DAY;
            Intent intent = new Intent(context, ReminderPingAlarmReceiver.class);
            intent.setClass(context, ReminderPingAlarmReceiver.class);
            PendingIntent pending = PendingIntent.getBroadcast(context, REQUEST_CODE,
                    intent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
            Calendar cal = DateUtils2.getCalendar();
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarm != null) {
                alarm.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP,
                        cal.getTimeInMillis(), interval, pending);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public void cancelAlarm() {
        Context context = ObvivioApp.getInstance();
        // When nothing is registered the method returns here, so on this path the notification
        // with REQUEST_CODE as its id is not removed.
        if (!isScheduled(context)) {
            return;
        }
        Intent intent = new Intent(context, ReminderPingAlarmReceiver.class);
        intent.setClass(context, ReminderPingAlarmReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, REQUEST_CODE,
                intent, DeepLinkUtils.getImmutablePendingIntentFlag());
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            // The alarm is cancelled first, then the PendingIntent itself; cancelling the
            // PendingIntent is what makes the no-create lookup in isScheduled return null
            // afterwards.
            alarm.cancel(pending);
        }
        if (pending != null) {
            pending.cancel();
        }
        // Reuses REQUEST_CODE as the notification id, so only a notification posted under that
        // same id is removed.
        cancelNotification(context, REQUEST_CODE);
    }
}
