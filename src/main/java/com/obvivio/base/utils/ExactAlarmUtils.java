/*
 * Reports whether the app may schedule exact alarms, asking AlarmManager on Android 12 (API 31)
 * and later.
 */
package com.obvivio.base.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

public class ExactAlarmUtils {

  public static boolean canScheduleExactAlarms(@NonNull AlarmManager alarmManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return alarmManager.canScheduleExactAlarms();
    }
    // Earlier versions have no such permission check, so the answer is true.
    return true;
  }

  public static boolean canScheduleExactAlarmsFor(@NonNull Context context) {
    final AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    return canScheduleExactAlarms(alarmManager);
  }


}
