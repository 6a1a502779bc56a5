/*
 * Plain mutable holder for one reminder's flag, message, repeat count, category and priority, with
 * value equality over all five fields.
 */
package com.obvivio.basic.reminder.data.model

class ReminderDetails {
    var enabled = false
    var message: String = ""
    var repeatCount = 0
    var category: String = ""
    var priority = 0

    override fun equals(other: Any?): Boolean {
        if (other !is ReminderDetails) {
            return false
        }
        return enabled == other.enabled && message == other.message && repeatCount == other.repeatCount && category == other.category && priority == other.priority
    }

    /**
     * Standard 31-multiplier fold where the two Int fields are added as they are, so equal objects
     * always hash alike, as equals requires.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + repeatCount
        result = 31 * result + category.hashCode()
        result = 31 * result + priority
        return result
    }
}
