package app.medicine.api2

import com.google.gson.annotations.SerializedName as c

/**
 * Toggles reminders for one medicine by id; both fields are required, unlike
 * UpdateMedicineRequest.
 */
data class UpdateMedicineReminderRequest(
    @c("medicine_id")
    val medicineId: Long,

    @c("is_reminder_enabled")
    val isReminderEnabled: Boolean
)
