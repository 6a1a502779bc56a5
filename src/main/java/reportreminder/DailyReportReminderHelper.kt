package reportreminder

import android.content.Context
import com.obvivio.base.utils.DateUtils2
import dailyreport.DailyReportPrefs
import insights.StatusInfo
import reminders.ReminderScheduler

/**
 * Restores the daily report reminder from the app settings: the setting is kept in the daily report
 * preferences, and the daily alarm (request code 3636) is set at its time when it is on, or
 * cancelled when it is off.
 */
class DailyReportReminderHelper {

    fun scheduleReminder(context: Context, reminder: StatusInfo) {
        DailyReportPrefs().saveNotificationSetting(reminder)
        ReminderScheduler.cancelAlarm(REQUEST_CODE_DAILY_REPORTS_REMINDER)
        if (!reminder.status || reminder.timeInMinutes < 0) return
        val calendar = ReminderScheduler.nextFutureTime(
            DateUtils2.convertTotalMinuteToCalendar(reminder.timeInMinutes)
        )
        ReminderScheduler.getInstance(context)
            .setAlarm(null, calendar, DAY_MILLIS, REQUEST_CODE_DAILY_REPORTS_REMINDER, true)
    }

    private companion object {
        const val REQUEST_CODE_DAILY_REPORTS_REMINDER = 3636
        const val DAY_MILLIS = 86_400_000L
    }
}
