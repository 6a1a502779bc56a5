/*
 * Serialized schedule block of a medicine payload: an optional id, start and end dates as text,
 * the timing rule and the reminder flag. Value equality over all five fields lets payloads that
 * contain schedules compare by content.
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.annotations.SerializedName

class Schedule(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("start_date") val startDate: String = "",
    @SerializedName("end_date") val endDate: String? = null,
    @SerializedName("timings") val timings: Timings? = null,
    @SerializedName("is_reminder_enabled") val reminderEnabled: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Schedule) return false

        if (id != other.id) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (timings != other.timings) return false
        if (reminderEnabled != other.reminderEnabled) return false

        return true
    }

    /**
     * A null id, end date or timings each contribute 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + startDate.hashCode()
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (timings?.hashCode() ?: 0)
        result = 31 * result + reminderEnabled.hashCode()
        return result
    }
}
