/*
 * Top-level response model; reminders stays null when its key is absent.
 */
package reminder.model

import com.google.gson.annotations.SerializedName

data class UserReminder(
    @SerializedName("reminders") val reminders: List<Reminder>? = null
)
