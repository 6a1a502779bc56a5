/*
 * Carries a reminder type and an all-upcoming flag, which Gson maps to snake_case JSON keys.
 */
package com.obvivio.basic.reminder_v2.models

import com.google.gson.annotations.SerializedName

class DisableReminderParams(
    @SerializedName("reminder_type")
    var reminderType: String?,
    @SerializedName("all_upcoming")
    var shouldDisableAllUpcoming : Boolean = false
)
