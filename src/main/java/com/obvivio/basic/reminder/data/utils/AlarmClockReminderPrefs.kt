package com.obvivio.basic.reminder.data.utils

import android.content.Context
import com.obvivio.base.persistence.ReminderPreference

/**
 * The alarm-clock reminder setting as the reminder screens and dialogs read and write it; kept in
 * ReminderPreference ("alarm_clock_reminder_enabled").
 */
object AlarmClockReminderPrefs {

    @JvmStatic
    fun setAlarmClockReminderEnabled(context: Context, enabled: Boolean) {
        ReminderPreference.getInstance().setAlarmClockReminderEnabled(enabled)
    }
}
