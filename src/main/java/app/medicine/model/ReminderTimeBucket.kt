/*
 * Mutable reminder range with value-based equality across all five fields.
 */
package app.medicine.model

import java.util.Date

/**
 * Reminder time range with start and end values and associated labels.
 */
class ReminderTimeBucket {
    var startMinutes: Int? = null
    var endMinutes: Int? = null
    var startTime: Date? = null
    var endTime: Date? = null
    var labels: List<String> = emptyList()

    /**
     * The javaClass check makes a subclass instance never equal to a base instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ReminderTimeBucket
        if (startMinutes != other.startMinutes) return false
        if (endMinutes != other.endMinutes) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (labels != other.labels) return false
        return true
    }

    /**
     * Null fields count as 0. For example, with startMinutes 60, endMinutes 120, null dates and
     * empty labels (hash 1), the result is 58986181. The fields are var, so mutating a bucket that
     * is already in a HashSet changes its hash.
     */
    override fun hashCode(): Int {
        var result = startMinutes ?: 0
        result = 31 * result + (endMinutes ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + labels.hashCode()
        return result
    }
}
