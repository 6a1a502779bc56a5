/*
 * Request body for editing a medicine chosen by medicineId; every other field is nullable.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

/**
 * Unlike MedicineV2ApiModel, this sends the name under medicine_name and the unit as a unit_id
 * rather than a nested object.
 */
data class UpdateMedicineRequest (
    @SerializedName("medicine_id")
    val medicineId: Long,

    @SerializedName("medicine_name")
    val medicineName: String?,

    @SerializedName("unit_id")
    val unitId: Long?,

    @SerializedName("dose_strength")
    val doseStrength: String?,

    @SerializedName("units_per_intake")
    val unitsPerIntake: Double?,

    @SerializedName("num_of_doses")
    val numOfDoses: Int?,

    @SerializedName("frequency")
    val frequency: FrequencyRequest?,

    @SerializedName("start_date")
    val startDate: String?,

    @SerializedName("end_date")
    val endDate: String?,

    @SerializedName("is_reminder_enabled")
    val isReminderEnabled: Boolean?
)
