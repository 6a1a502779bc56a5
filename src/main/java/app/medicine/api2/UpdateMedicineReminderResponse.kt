package app.medicine.api2

import com.google.gson.annotations.SerializedName as c

/**
 * Carries only a success flag; no updated medicine data comes back with it.
 */
data class UpdateMedicineReminderResponse (
    @c("success")
    var success : Boolean)
