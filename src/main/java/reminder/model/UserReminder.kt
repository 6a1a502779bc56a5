package reminder.model

import json.SerializedName

/**
 * Reminders list; null when the key is absent.
 */
data class UserReminder(
    @SerializedName("reminders") val reminders: List<Reminder>? = null
)
