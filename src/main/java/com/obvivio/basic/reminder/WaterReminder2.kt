package com.obvivio.basic.reminder

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.data.utils.ReminderUtils

/** The water reminders: switched on in the user's reminder config, which is saved and scheduled. */
class WaterReminder2 {

    fun scheduleReminders() {
        val context = ObvivioApp.getInstance()
        val wrapper = ReminderUtils.getOrCreateReminderConfig(context) ?: return
        wrapper.reminder?.waterSchedule?.setStatusFlag(true)
        ReminderUtils.saveAndSyncConfig(context, wrapper, false)
    }
}
