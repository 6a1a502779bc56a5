/*
 * Converts a local Medicine into the JSON payload sent to the server. Plain fields are copied
 * directly. When a frequency type exists, the stored frequency JSON, the start and end dates and
 * the reminder flag are packed into a Schedule with nested Timings. The no-argument constructor
 * lets Gson build instances when reading responses. Equality and hashing cover every serialized
 * field, including the nested schedule, so two payloads compare by content.
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.DateSerializer
import com.obvivio.trackers.medicine.data.model.Medicine
import java.util.TimeZone

open class MedicineApiModel {

    @SerializedName("name")
    var medicineName = ""
        private set

    @SerializedName("default_unit_id")
    var defaultUnitId: Long = 0
        private set

    @SerializedName("is_deleted")
    var deleted: Boolean = false
        private set

    @SerializedName("is_verified")
    var verified: Boolean = false
        private set

    /**
     * Stays null for medicines without a frequency type, so no schedule block is serialized for
     * them.
     */
    @SerializedName("schedule")
    var schedule: Schedule? = null
        private set

    constructor()

    /**
     * The time zone is passed to DateSerializer, which formats both schedule dates.
     */
    constructor(medicine: Medicine, timeZone: TimeZone = TimeZone.getDefault()) {
        this.defaultUnitId = medicine.defaultUnitId
        this.deleted = medicine.isDeleted
        this.verified = medicine.isVerified
        medicineName = medicine.name

        // A schedule is only sent when the medicine has a frequency type
        val frequencyType = medicine.frequencyType
        if (frequencyType != null) {
            // The stored frequency text must parse to a JSON object; the !! throws if Gson returns
            // null, for example for empty input.
            val frequencyObject = Gson().fromJson(medicine.frequency, JsonObject::class.java)!!
            val timings = Timings(frequencyObject, frequencyType)

            val dateSerializer = DateSerializer(timeZone)

            // Both dates become yyyy-MM-dd text. The end result may be null and is passed on as
            // is, while the start result is forced non-null when the Schedule is built.
            val startDate = dateSerializer.formatDate(medicine.scheduleStartDate, "yyyy-MM-dd")
            val endDate = dateSerializer.formatDate(medicine.scheduleEndDate, "yyyy-MM-dd")
            val scheduleId = medicine.scheduleId

            this.schedule = Schedule(scheduleId, startDate!!, endDate, timings, medicine.isReminderOn)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedicineApiModel) return false

        if (defaultUnitId != other.defaultUnitId) return false
        if (deleted != other.deleted) return false
        if (verified != other.verified) return false
        if (medicineName != other.medicineName) return false
        if (schedule != other.schedule) return false

        return true
    }

    /**
     * Combines the fields with the 31 multiplier in the same order that equals checks them, and a
     * null schedule counts as 0.
     */
    override fun hashCode(): Int {
        var result = defaultUnitId.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + verified.hashCode()
        result = 31 * result + medicineName.hashCode()
        result = 31 * result + (schedule?.hashCode() ?: 0)
        return result
    }
}
