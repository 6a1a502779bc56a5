/*
 * Describes one medicine record read through Gson, with each property bound to a snake_case JSON
 * key by its SerializedName annotation.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

/**
 * Dates and timestamps stay as raw strings, and unit and frequency nest their own models. Coach,
 * dose strength and the dates are nullable, while every other field is typed non-null.
 */
data class MedicineV2ApiModel(

    @SerializedName("id")
    var id: Long,

    @SerializedName("name")
    var name: String,

    @SerializedName("unit")
    var unit: MedicineUnitApiModel,

    @SerializedName("user_id")
    var userId: Long,

    @SerializedName("coach_id")
    var coachId: Int?,

    @SerializedName("dose_strength")
    var doseStrength: String?,

    @SerializedName("units_per_intake")
    var unitsPerIntake: Double,

    @SerializedName("num_of_doses")
    var numOfDoses: Int,

    @SerializedName("frequency")
    var frequency: FrequencyApiModel,

    @SerializedName("start_date")
    var startDate: String?,

    @SerializedName("end_date")
    var endDate: String?,

    @SerializedName("is_deleted")
    var isDeleted: Boolean,

    @SerializedName("is_reminder_enabled")
    var isReminderEnabled: Boolean,

    @SerializedName("created_at")
    var createdAt: String?,

    @SerializedName("updated_at")
    var updatedAt: String?
)
