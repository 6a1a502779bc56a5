package app.medicine.api2

import com.google.gson.annotations.SerializedName as c

/**
 * Every field except medicineId is nullable. The unit is sent as unitId rather than a unit object,
 * and keys differ from MedicineV2ApiModel, e.g. medicine_name versus name.
 */
data class UpdateMedicineRequest (
    @c("medicine_id")
    val medicineId: Long,

    @c("medicine_name")
    val medicineName: String?,

    @c("unit_id")
    val unitId: Long?,

    @c("dose_strength")
    val doseStrength: String?,

    @c("units_per_intake")
    val unitsPerIntake: Double?,

    @c("num_of_doses")
    val numOfDoses: Int?,

    @c("frequency")
    val frequency: FrequencyRequest?,

    @c("start_date")
    val startDate: String?,

    @c("end_date")
    val endDate: String?,

    @c("is_reminder_enabled")
    val isReminderEnabled: Boolean?
)
