/*
 * Holds the fields posted to create a medicine, with Gson writing each property under its
 * snake_case key. Dose strength and end date may be null. The frequency is nested as its own
 * object.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class CreateMedicineRequest(
    @SerializedName("medicine_name") val medicineName: String,
    @SerializedName("unit_id") val unitId: Long,
    @SerializedName("dose_strength") val doseStrength: String?,
    @SerializedName("units_per_intake") val unitsPerIntake: Double,
    @SerializedName("num_of_doses") val numOfDoses: Int,
    @SerializedName("frequency") val frequency: FrequencyRequest,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("is_reminder_enabled") val isReminderEnabled: Boolean
)
