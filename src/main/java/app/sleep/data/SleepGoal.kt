/*
 * Mutable Gson model of a sleep goal: integer start and end times with preset defaults, plus a
 * flag for each reminder. Equality and hashing both use all four fields.
 */
package app.sleep.data

import com.google.gson.annotations.SerializedName

data class SleepGoal(
    @SerializedName("start_time")
    var startTime: Int = 1410,
    @SerializedName("end_time")
    var endTime: Int = 450,
    @SerializedName("is_start_reminder_enabled")
    var isStartReminderEnabled: Boolean = true,
    @SerializedName("is_end_reminder_enabled")
    var isEndReminderEnabled: Boolean = true
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check rejects null and subclasses, so equals stays symmetric.
        if (javaClass != other?.javaClass) return false
        other as SleepGoal
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (isStartReminderEnabled != other.isStartReminderEnabled) return false
        return isEndReminderEnabled == other.isEndReminderEnabled
    }

    /**
     * Folds fields with multiplier 31 in equals' order, so equal goals hash alike.
     */
    override fun hashCode(): Int {
        var result = startTime
        result = 31 * result + endTime
        result = 31 * result + isStartReminderEnabled.hashCode()
        result = 31 * result + isEndReminderEnabled.hashCode()
        return result
    }
}
