/*
 * Converts medicine data between server API models, cache entities and domain models, and turns
 * server dose logs into local log records. A remote medicine can go to a cache entity or straight
 * to a domain model, and a cached entity maps to the same domain shape, so the two domain paths
 * set their fields the same way. Frequency is kept as a Gson JSON string. Date strings are parsed
 * with fresh SimpleDateFormat instances, and unparseable values become null or a fallback instead
 * of throwing.
 */
package medicine.mapper

import app.medicine.MedicineLogV2
import app.medicine.MedicineV2
import app.medicine.api2.DoseLogApiModel
import app.medicine.api2.MedicineUnitApiModel
import app.medicine.api2.MedicineV2ApiModel
import app.medicine.model.MedicineUnit
import com.google.gson.Gson
import com.obvivio.trackers.medicine.data.FrequencyType
import medicine.cache.CachedMedicine
import medicine.cache.CachedMedicineUnit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object MedicineMapper {

    /**
     * Flattens the nested unit into id, name and image URL columns and serializes the frequency
     * object to JSON, so the entity holds only plain values.
     */
    fun MedicineV2ApiModel.toMedicineEntity(): CachedMedicine = CachedMedicine(
        id = id,
        name = name,
        unitId = unit.id,
        unitName = unit.name,
        unitImageUrl = unit.imageUrl,
        doseStrength = doseStrength,
        unitsPerIntake = unitsPerIntake,
        numOfDoses = numOfDoses,
        frequencyType = frequency.frequencyType,
        frequencyJson = Gson().toJson(frequency.frequency),
        startDate = startDate,
        endDate = endDate,
        isDeleted = isDeleted,
        createdAt = createdAt,
        updatedAt = updatedAt,
        isReminderOn = isReminderEnabled
    )

    fun MedicineUnitApiModel.toTimeEntity(): CachedMedicineUnit = CachedMedicineUnit(
        id = id,
        name = name,
        imageUrl = imageUrl,
        isDeleted = isDeleted
    )

    // Map cached medicine to domain model
    fun CachedMedicine.toDomain(): MedicineV2 = MedicineV2(
        medicineId = id,
        medicineName = name,
        unitId = unitId,
        isVerified = true,
        isDeleted = isDeleted,
        scheduleId = null,
        scheduleStartDate = startDate?.let {
            // A string the pattern cannot parse makes parse throw, and runCatching turns that into
            // a null date instead of failing the whole mapping.
            runCatching { DATE_FORMAT.parse(it) }.getOrNull()
        },
        scheduleEndDate = endDate?.let {
            runCatching { DATE_FORMAT.parse(it) }.getOrNull()
        },
        frequencyType = FrequencyType.fromType(frequencyType),
        frequency = frequencyJson,
        isReminderOn = isReminderOn,
        doseStrength = doseStrength,
        quantity = unitsPerIntake,
        infoIdentifier = null,
    )

    fun MedicineV2ApiModel.toDomainFromRemote(): MedicineV2 = MedicineV2(
        medicineId = id,
        medicineName = name,
        unitId = unit.id,
        isVerified = true,
        isDeleted = isDeleted,
        scheduleId = null,
        scheduleStartDate = startDate
            ?.let { runCatching { DATE_FORMAT.parse(it) }.getOrNull() },
        scheduleEndDate = endDate
            ?.let { runCatching { DATE_FORMAT.parse(it) }.getOrNull() },
        frequencyType = FrequencyType.fromType(frequency.frequencyType),
        frequency = Gson().toJson(frequency.frequency),
        isReminderOn = isReminderEnabled,
        doseStrength = doseStrength,
        quantity = unitsPerIntake,
        infoIdentifier = null,
    )

    // Log mappings
    fun DoseLogApiModel.toLogEntity(unitId: Long, quantity: Double): MedicineLogV2 {
        // Tries date-time first, then date only; falls back to now
        val scheduledDate = prescriptionDate?.let {
            // A date-only value fails the first pattern and is read by the second, landing at
            // midnight in the default time zone.
            runCatching { DATE_TIME_FORMAT.parse(it) }.getOrNull()
                ?: runCatching { DATE_FORMAT.parse(it) }.getOrNull()
        } ?: Date()

        // Only the date-time pattern is tried here, so a date-only or missing taken time leaves
        // the taken date equal to the scheduled date.
        val takenDate = timeTaken?.let {
            runCatching { DATE_TIME_FORMAT.parse(it) }.getOrNull()
        } ?: scheduledDate

        // Each call draws a new random localId, so mapping the same server log twice gives two
        // different local ids; the record is marked as already synced.
        return MedicineLogV2(
            autoIncrementId = 0,
            localId = UUID.randomUUID().toString(),
            deviceId = null,
            serverId = id,
            medicineId = medicineId,
            unitId = unitId,
            quantity = quantity,
            prescriptionDate = scheduledDate,
            takenDate = takenDate,
            isDeleted = false,
            isSynced = true,
            status = status
        )
    }

    /**
     * Both unit shapes map field for field onto the same sync model.
     */
    fun CachedMedicineUnit.toSyncModel() =
        MedicineUnit(imageUrl = imageUrl, isDeleted = isDeleted, unitId = id, unitName = name)

    fun MedicineUnitApiModel.toSyncModelFromTime() =
        MedicineUnit(imageUrl = imageUrl, isDeleted = isDeleted, unitId = id, unitName = name)

    /**
     * SimpleDateFormat is not thread safe, so a new instance is created on each access.
     * Locale.US keeps the digits ASCII.
     */
    private val DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * The 'T' is a literal and Z reads a zone offset; a new instance is made on every access.
     */
    private val DATE_TIME_FORMAT get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
}
