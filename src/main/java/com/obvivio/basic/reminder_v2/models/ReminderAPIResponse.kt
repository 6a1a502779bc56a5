package com.obvivio.basic.reminder_v2.models

import com.google.gson.annotations.SerializedName as c

/**
 * The sync token defaults to an empty string when no value is passed to the constructor.
 */
class ReminderAPIResponse(
    @c("sync_token")
    val syncToken: String = "",
    @c("reminders")
    val reminders: List<Reminder>
)
