package reminder.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps one optional reminder entry; stays null when the "UserReminder" key is absent.
 */
data class UserReminderData(
        @SerializedName("UserReminder")
        val userReminder: UserReminder? = null,
)
