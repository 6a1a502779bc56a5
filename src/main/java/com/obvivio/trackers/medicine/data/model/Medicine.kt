/*
 * Stores one medicine as a row of the medicines table, keyed by its id. The MedicineRecord
 * constructor maps an API record into this shape. It copies the scalar fields, and when a schedule
 * is present it adds the schedule id, day-bounded start and end dates, the frequency type, the
 * frequency as a JSON string and the reminder flag. The copy constructor copies twelve fields, and
 * equals and hashCode compare those same twelve.
 */
package com.obvivio.trackers.medicine.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.obvivio.base.utils.DateSerializer
import com.obvivio.base.utils.DateUtils2
import app.medicine.api.MedicineRecord
import java.io.Serializable
import java.util.Date
import java.util.TimeZone

@Entity(tableName = "medicines")
open class Medicine : Serializable {

    @ColumnInfo(name = "name")
    var name = ""

    @PrimaryKey
    @ColumnInfo(name = "id")
    var medicineId: Long = 0

    @ColumnInfo(name = "default_unit_id")
    var defaultUnitId: Long = 0

    /**
     * Holds the JSON text that Gson produced from the schedule timings, paired with frequencyType;
     * null when there are no timings.
     */
    @ColumnInfo(name = "frequency")
    var frequency: String? = null

    @ColumnInfo(name = "frequency_type")
    var frequencyType: String? = null

    @ColumnInfo(name = "schedule_id")
    var scheduleId: Long? = null

    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false

    @ColumnInfo(name = "is_verified")
    var isVerified: Boolean = false

    @ColumnInfo(name = "schedule_start_date")
    var scheduleStartDate: Date? = null

    @ColumnInfo(name = "schedule_end_date")
    var scheduleEndDate: Date? = null

    @ColumnInfo(name = "dose_strength")
    var doseStrength: String? = null

    @ColumnInfo(name = "quantity")
    var quantity: Double? = null

    @ColumnInfo(name = "info_identifier")
    var infoIdentifier: String? = null

    @ColumnInfo(name = "is_reminder_on")
    var isReminderOn: Boolean = false

    constructor()

    /**
     * The default zone is read at each call, so results follow the device zone at the moment of
     * conversion.
     */
    constructor(
        medicineApiModel: MedicineRecord,
        timeZone: TimeZone = TimeZone.getDefault()
    ) {
        medicineId = medicineApiModel.id
        name = medicineApiModel.name
        defaultUnitId = medicineApiModel.defaultUnitId
        isVerified = medicineApiModel.isVerified
        isDeleted = medicineApiModel.isDeleted
        doseStrength = medicineApiModel.doseStrength
        quantity = medicineApiModel.quantity
        infoIdentifier = medicineApiModel.infoIdentifier

        // Without a schedule, every schedule field keeps its default: the id and both dates stay
        // null and isReminderOn stays false.
        medicineApiModel.schedule?.let { schedule ->
            scheduleId = schedule.id

            // One DateSerializer for the given zone parses both dates, and the same zone goes to
            // the day helpers, so parsing and day bounds use one zone.
            DateSerializer(timeZone).apply {
                scheduleStartDate =
                    DateUtils2.getStartOfDay(parseDate(schedule.startDate), timeZone)
                // A missing end date leaves scheduleEndDate null instead of being parsed.
                scheduleEndDate = schedule.endDate?.let {
                    DateUtils2.getEndOfDay(parseDate(it), timeZone)
                }
            }

            // With no timings, frequency and frequencyType stay null even though a schedule
            // exists.
            schedule.timings?.let { frequencyDetail ->
                frequencyType = frequencyDetail.frequencyType
                // A new Gson instance turns the frequency object into a string, so it fits a
                // single text column.
                frequency = Gson().toJson(frequencyDetail.frequency)
            }

            isReminderOn = schedule.isReminderEnabled
        }
    }

    constructor(oldMedicine: Medicine) {
        name = oldMedicine.name
        medicineId = oldMedicine.medicineId
        defaultUnitId = oldMedicine.defaultUnitId
        frequency = oldMedicine.frequency
        frequencyType = oldMedicine.frequencyType
        scheduleId = oldMedicine.scheduleId
        isDeleted = oldMedicine.isDeleted
        isVerified = oldMedicine.isVerified
        scheduleStartDate = oldMedicine.scheduleStartDate
        scheduleEndDate = oldMedicine.scheduleEndDate
        doseStrength = oldMedicine.doseStrength
        quantity = oldMedicine.quantity
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Medicine) return false

        // infoIdentifier and isReminderOn are not compared, so they do not affect equality or the
        // hash.
        if (medicineId != other.medicineId) return false
        if (name != other.name) return false
        if (defaultUnitId != other.defaultUnitId) return false
        if (isVerified != other.isVerified) return false
        if (isDeleted != other.isDeleted) return false
        if (scheduleId != other.scheduleId) return false
        if (scheduleStartDate != other.scheduleStartDate) return false
        if (scheduleEndDate != other.scheduleEndDate) return false
        if (frequencyType != other.frequencyType) return false
        if (frequency != other.frequency) return false
        if (doseStrength != other.doseStrength) return false
        if (quantity != other.quantity) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields in the same order as equals, multiplying by 31 at each step; each
        // null field adds 0.
        var result = medicineId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + defaultUnitId.hashCode()
        result = 31 * result + isVerified.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + (scheduleId?.hashCode() ?: 0)
        result = 31 * result + (scheduleStartDate?.hashCode() ?: 0)
        result = 31 * result + (scheduleEndDate?.hashCode() ?: 0)
        result = 31 * result + (frequencyType?.hashCode() ?: 0)
        result = 31 * result + (frequency?.hashCode() ?: 0)
        result = 31 * result + (doseStrength?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        return result
    }
}
