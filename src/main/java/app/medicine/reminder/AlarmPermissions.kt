/*
 * Gathers the checks that gate medicine reminders. canScheduleReminders passes only when the
 * reminder feature flag is on, the profile is signed in, the app lock does not report locked and
 * the scheduler reports no block, testing in that order and stopping at the first failure.
 * Separate checks cover notification permission, exact-alarm permission and the pair of
 * alarm-clock preferences.
 */
package app.medicine.reminder

import android.app.AlarmManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import applock.AppStatusHolder
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.ReminderPreference
import com.obvivio.base.utils.ExactAlarmUtils
import app.featureflags2.FeatureFlagPreferences
import medicine.reminder.MedicineScheduler

object AlarmPermissions {
    fun canScheduleReminders(context: Context): Boolean {
        if (!isRemindersEnabled()) return false
        if (!BaseApplication.getInstance().getProfile().isSignedIn()) return false
        // A null lock status counts as unlocked; only an explicit true blocks scheduling.
        if (AppStatusHolder.getInstance(context).appLockStatus?.isLocked == true) return false
        if (MedicineScheduler.isReminderBlocked()) return false
        return true
    }

    fun isRemindersEnabled(): Boolean =
        FeatureFlagPreferences.getInstance()
            .medicineReminder

    /** Whether the app may show notifications (the user hasn't turned them off). */
    fun canPostNotifications(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun hasExactAlarmPermission(context: Context): Boolean {
        // A missing system service, or one that isn't an AlarmManager, is treated as having no
        // permission.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return false
        return ExactAlarmUtils.canScheduleExactAlarms(alarmManager)
    }

    fun canUseAlarmClock(): Boolean {
        val pref = ReminderPreference.getInstance()
        // Both preferences must be on; either one off sends scheduling down the
        // setExactAndAllowWhileIdle path.
        return pref.isUseAlarmClockApi && pref.isAlarmClockReminderEnabled
    }
}
