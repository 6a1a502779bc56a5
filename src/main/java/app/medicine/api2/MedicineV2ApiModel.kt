package app.medicine.api2

import com.google.gson.annotations.SerializedName as c

data class MedicineV2ApiModel(

    @c("id")
    var id: Long,

    @c("name")
    var name: String,

    @c("unit")
    var unit: MedicineUnitApiModel,

    @c("user_id")
    var userId: Long,

    @c("coach_id")
    var coachId: Int?,

    @c("dose_strength")
    var doseStrength: String?,

    @c("units_per_intake")
    var unitsPerIntake: Double,

    @c("num_of_doses")
    var numOfDoses: Int,

    @c("frequency")
    var frequency: FrequencyApiModel,

    @c("start_date")
    var startDate: String?,

    @c("end_date")
    var endDate: String?,

    @c("is_deleted")
    var isDeleted: Boolean,

    @c("is_reminder_enabled")
    var isReminderEnabled: Boolean,

    @c("created_at")
    var createdAt: String?,

    @c("updated_at")
    var updatedAt: String?
)
