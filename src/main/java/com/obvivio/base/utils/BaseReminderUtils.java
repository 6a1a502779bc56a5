package com.obvivio.base.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

public class BaseReminderUtils {

    /*
     * If true, the app is allowed to set exact alarms via
     * AlarmManager methods like setExact() and setAlarmClock().
     * */
    public static boolean canScheduleExactAlarmsFromContext(@NonNull Context context) {
        // The AlarmManager comes from a system service lookup. The variant below expects it to be
        // non-null.
        return canScheduleExactAlarms((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /*
     * Variant taking an already obtained AlarmManager instance
     * */
    public static boolean canScheduleExactAlarms(@NonNull AlarmManager alarmManager) {
        // Assume true for older versions where exact alarm permission is not required
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
    }
}
