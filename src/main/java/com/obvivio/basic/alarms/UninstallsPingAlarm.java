/*
 * Schedules a broadcast to PingAlarmReceiver that repeats every three days, and checks whether it
 * is pending; it uses its own request code, separate from the reminder alarm's.
 */
package com.obvivio.basic.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.receiver.PingAlarmReceiver;

import java.util.Calendar;

public class UninstallsPingAlarm {
    public void scheduleAlarm() {
        try {
            Context context = ObvivioApp.getInstance();
            Intent intent = new Intent(context, PingAlarmReceiver.class);
            intent.setClass(context, PingAlarmReceiver.class);
            int flags = BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag();
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1001001, intent, flags);

            Calendar calendar = DateUtils2.getCalendar();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // The interval is 3 × 86,400,000 ms, or 259,200,000 ms; being inexact, deliveries
                // may drift from that spacing.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY * 3, pendingIntent);
            }
        } catch (Exception e) {
            // Errors are logged, not thrown.
            CrashReporter.l(e);
        }
    }

    /**
     * Returns true only when a PendingIntent with this request code and an equivalent
     * PingAlarmReceiver intent already exists; the no-create flag stops the lookup from creating
     * one.
     */
    public static boolean isAlarmScheduled(Context context) {
        Intent intent = new Intent(ObvivioApp.getInstance(), PingAlarmReceiver.class);
        final int flags = BaseIntentUtils.getImmutableNoCreatePendingIntentFlag();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                1001001,
                intent,
                flags);
        return pendingIntent != null;
    }
}
