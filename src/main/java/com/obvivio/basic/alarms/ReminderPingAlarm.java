/*
 * Schedules, detects and cancels a daily repeating broadcast to ReminderPingAlarmReceiver. Every
 * path builds an equivalent intent with the same request code, which is what lets the no-create
 * lookup and the cancel find the PendingIntent made when scheduling. Cancelling also removes the
 * notification whose id equals that request code.
 */
package com.obvivio.basic.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.base.utils.BaseNotificationUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.receiver.ReminderPingAlarmReceiver;

import java.util.Calendar;

public class ReminderPingAlarm {

    /**
     * Failures are reported to CrashReporter rather than thrown.
     */
    public static void removeNotification(Context context, int notificationId) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            BaseNotificationUtils.removeNotificationAndSummaryIfNecessary(manager, notificationId);
        } catch (Exception e) {
            CrashReporter.e(e);
        }
    }

    public void scheduleDailyAlarm() {
        try {
            Context context = ObvivioApp.getInstance();
            Intent intent = new Intent(context, ReminderPingAlarmReceiver.class);
            intent.setClass(context, ReminderPingAlarmReceiver.class);
            int flags = BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag();
            // This request code must match the one in isAlarmScheduled and cancelAlarm, or those
            // methods will not find this PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1001002, intent, flags);

            Calendar calendar = DateUtils2.getCalendar();

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // The first trigger is the time DateUtils2.getCalendar returns, then roughly every
                // 24 hours; inexact repeating lets the system shift deliveries, and RTC_WAKEUP
                // wakes the device.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } catch (Exception e) {
            // Scheduling errors are only logged, so callers see no failure.
            CrashReporter.l(e);
        }
    }

    public static boolean isAlarmScheduled(Context context) {
        Intent intent = new Intent(context, ReminderPingAlarmReceiver.class);
        intent.setClass(context, ReminderPingAlarmReceiver.class);
        // With the no-create flag, getBroadcast returns null instead of creating one when no
        // matching PendingIntent exists, so this check creates nothing.
        final int flags = BaseIntentUtils.getImmutableNoCreatePendingIntentFlag();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                1001002,
                intent,
                flags);
        return pendingIntent != null;
    }

    public void cancelAlarm() {
        Context context = ObvivioApp.getInstance();
        // Nothing to cancel when no matching PendingIntent exists.
        if (!isAlarmScheduled(context)) {
            return;
        }

        Intent intent = new Intent(context, ReminderPingAlarmReceiver.class);
        intent.setClass(context, ReminderPingAlarmReceiver.class);
        final int flags = BaseIntentUtils.getImmutablePendingIntentFlag();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                1001002,
                intent,
                flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        if (pendingIntent != null) {
            // Cancelling the PendingIntent itself makes a later isAlarmScheduled return false.
            pendingIntent.cancel();
        }

        removeNotification(context, 1001002);
    }
}
