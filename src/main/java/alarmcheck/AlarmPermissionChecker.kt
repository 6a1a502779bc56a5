package alarmcheck

import android.app.AlarmManager
import android.content.Context
import android.os.Build

/** Whether the app may set exact alarms (always before Android 12). */
object AlarmPermissionChecker {

    @JvmStatic
    fun hasPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            ?: return false
        return alarmManager.canScheduleExactAlarms()
    }

    @JvmStatic
    fun isEnabled(context: Context): Boolean = hasPermission(context)

    @JvmStatic
    fun isAlarmPermissionGranted(context: Context): Boolean = hasPermission(context)
}
