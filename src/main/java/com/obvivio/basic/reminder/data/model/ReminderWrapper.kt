/*
 * Gson wrapper for a schedule stored under the "reminder" key. equals and hashCode pass through to
 * the wrapped object's own equality, and a null reminder hashes to 0.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ReminderWrapper {
    @SerializedName("reminder")
    var reminder: ReminderSchedules? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReminderWrapper) return false

        if (reminder != other.reminder) return false

        return true
    }

    override fun hashCode(): Int {
        return reminder?.hashCode() ?: 0
    }
}
