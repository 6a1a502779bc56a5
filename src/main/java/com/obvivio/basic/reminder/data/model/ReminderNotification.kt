/*
 * Gson wrapper for the Reminders set under the key reminder. equals and hashCode depend only on
 * the wrapped object. Two wrappers with no reminder are equal and both hash to 0.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName

class ReminderNotification {

    // region Variables

    @SerializedName("reminder")
    var reminder: Reminders? = null

    // endregion

    // region Equals

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReminderNotification) return false

        if (reminder != other.reminder) return false

        return true
    }

    /**
     * Agrees with equals: equal wrapped Reminders give equal hashes, and null gives 0.
     */
    override fun hashCode(): Int = reminder?.hashCode() ?: 0
    // endregion

}
