/*
 * Wraps one UserReminder read from the capitalized UserReminder JSON key.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

data class UserReminderData(
    @SerializedName("UserReminder")
    val userReminder: UserReminder? = null
)
