package reminder.model

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps one optional reminder entry; stays null when the "UserReminder" key is absent.
 */
data class UserReminderData(
        @c("UserReminder")
        val userReminder: UserReminder? = null,
)
