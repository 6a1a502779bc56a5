/*
 * Schedules a repeating wake-up alarm that broadcasts to PingAlarmReceiver, and checks whether
 * that alarm's PendingIntent exists. Both methods key the PendingIntent on that receiver and
 * REQUEST_CODE, so isScheduled finds exactly what scheduleEveryThreeDays registered.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.receiver.PingAlarmReceiver;

import java.util.Calendar;

/**
 * Schedules the ping alarm, repeating every three days.
 */
public class PingAlarms {

    private static final int REQUEST_CODE = 1001001;

    public static boolean isScheduled(Context context) {
        Intent intent = new Intent(ObvivioApp.getInstance(), PingAlarmReceiver.class);
        // The no-create flag makes getBroadcast return null instead of making a new PendingIntent,
        // so a non-null result means one is registered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE,
                intent, DeepLinkUtils.getImmutableNoCreatePendingIntentFlag());
        return pendingIntent != null;
    }


    public void scheduleEveryThreeDays() {
        try {
            Context context = ObvivioApp.getInstance();
            // 3 × 86,400,000 = 259,200,000 ms between inexact deliveries.
            long interval = 3 * AlarmManager.INTERVAL_DAY;
            Intent intent = new Intent(context, PingAlarmReceiver.class);
            intent.setClass(context, PingAlarmReceiver.class);
            // Reusing the same PendingIntent makes AlarmManager replace any earlier alarm rather
            // than add a second one.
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
            // Errors are logged and swallowed, so callers get no sign that scheduling failed.
            CrashReporter.logException(e);
        }
    }

}
