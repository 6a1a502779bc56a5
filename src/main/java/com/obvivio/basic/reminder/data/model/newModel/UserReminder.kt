/*
 * Wraps the list of reminders read from the reminders JSON key.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

data class UserReminder(
    @SerializedName("reminders")
    val reminders: List<Reminder>? = null
)
