/*
 * Describes a medicine's schedule: an optional id, string start and end dates, the frequency rule
 * as timings, and a reminder flag. Two schedules are equal when all five fields match.
 */
package app.medicine.api

import com.google.gson.annotations.SerializedName

class MedicineSchedule2(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("start_date")
        val startDate: String = "", //Format - yyyy-MM-dd
        @SerializedName("end_date")
        val endDate: String? = null, //Format - yyyy-MM-dd
        @SerializedName("timings")
        val timings: MedicineFrequency2? = null,
        @SerializedName("is_reminder_enabled")
        val isReminderEnabled: Boolean = false
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedicineSchedule2) return false

        // The id, endDate and timings fields are nullable; two nulls compare equal, and hashCode
        // maps each null to 0.
        if (id != other.id) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (timings != other.timings) return false
        if (isReminderEnabled != other.isReminderEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + startDate.hashCode()
        result = 31 * result + (endDate?.hashCode()?:0)
        result = 31 * result + (timings?.hashCode()?:0)
        result = 31 * result + isReminderEnabled.hashCode()
        return result
    }
}
