/*
 * Gson response body that pairs a sync token string with the list of reminders.
 */
package com.obvivio.basic.reminder_v2.models

import com.google.gson.annotations.SerializedName

class ReminderAPIResponse(
    @SerializedName("sync_token")
    val syncToken: String = "",
    @SerializedName("reminders")
    val reminders: List<Reminder>
)
