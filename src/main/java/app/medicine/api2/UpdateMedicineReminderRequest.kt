/*
 * Request body that turns reminders on or off for one medicine, chosen by its id.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class UpdateMedicineReminderRequest(
    @SerializedName("medicine_id")
    val medicineId: Long,

    @SerializedName("is_reminder_enabled")
    val isReminderEnabled: Boolean
)
