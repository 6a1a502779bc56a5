package app.medicine.api2

import ed.c

/**
 * Carries only a success flag; no updated medicine data comes back with it.
 */
data class UpdateMedicineReminderResponse (
    @c("success")
    var success : Boolean)
