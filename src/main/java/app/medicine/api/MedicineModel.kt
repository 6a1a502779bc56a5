/*
 * Maps a stored Medicine onto the JSON shape used by the medicine API. Gson uses the no-argument
 * constructor and fills fields by their serialized names. The Medicine constructor copies the
 * scalar fields. When a frequency type is present, it also builds a nested MedicineSchedule2 from
 * the stored frequency JSON and the schedule dates. equals and hashCode cover all eight fields, so
 * MedicineRecord can build on them.
 */
package app.medicine.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.DateSerializer
import com.obvivio.trackers.medicine.data.model.Medicine
import java.util.TimeZone

open class MedicineModel {

    /**
     * The Medicine constructor never copies this field, so it stays null there unless Gson or a
     * caller sets it.
     */
    @SerializedName("info_identifier")
    var infoIdentifier: String? = null

    @SerializedName("name")
    var name: String = ""

    @SerializedName("default_unit_id")
    var defaultUnitId = 0L

    @SerializedName("is_deleted")
    var isDeleted = false

    @SerializedName("is_verified")
    var isVerified = false

    @SerializedName("dose_strength")
    var doseStrength: String? = null

    @SerializedName("quantity")
    var quantity: Double? = null

    @SerializedName("schedule")
    var schedule: MedicineSchedule2? = null

    constructor()

    /**
     * timeZone is passed to DateSerializer, which formats the schedule start and end dates as
     * yyyy-MM-dd; it defaults to the device's zone.
     */
    constructor(medicine: Medicine, timeZone: TimeZone = TimeZone.getDefault()) {
        defaultUnitId = medicine.defaultUnitId
        isDeleted = medicine.isDeleted
        isVerified = medicine.isVerified
        name = medicine.name
        doseStrength = medicine.doseStrength
        quantity = medicine.quantity
        // A schedule is only sent when the medicine has a frequency type
        medicine.frequencyType?.let {
            // The stored frequency text is parsed into a JsonObject, and the !! throws if that
            // yields null. A medicine that has a frequency type therefore also needs frequency
            // JSON.
            val frequency = Gson().fromJson(medicine.frequency, JsonObject::class.java)!!
            val meds = MedicineFrequency2(frequency, it)
            val serializer = DateSerializer(timeZone)
            // The start date must format to a non-null string or its !! throws, while the end date
            // is passed through and may be null.
            schedule = MedicineSchedule2(
                    id = medicine.scheduleId,
                    startDate = serializer.formatDate(medicine.scheduleStartDate, "yyyy-MM-dd")!!,
                    endDate  = serializer.formatDate(medicine.scheduleEndDate, "yyyy-MM-dd"),
                    timings = meds,
                    isReminderEnabled = medicine.isReminderOn
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedicineModel) return false

        if (defaultUnitId != other.defaultUnitId) return false
        if (isDeleted != other.isDeleted) return false
        if (isVerified != other.isVerified) return false
        if (name != other.name) return false
        if (schedule != other.schedule) return false
        if (doseStrength != other.doseStrength) return false
        if (quantity != other.quantity) return false
        if (infoIdentifier != other.infoIdentifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = defaultUnitId.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + isVerified.hashCode()
        result = 31 * result + name.hashCode()
        // Each nullable field contributes 0 when it is null, so the hash can never fail on a
        // missing schedule, dose, quantity or identifier.
        result = 31 * result + (schedule?.hashCode()?:0)
        result = 31 * result + (doseStrength?.hashCode()?:0)
        result = 31 * result + (quantity?.hashCode()?:0)
        result = 31 * result + (infoIdentifier?.hashCode()?:0)
        return result
    }
}
