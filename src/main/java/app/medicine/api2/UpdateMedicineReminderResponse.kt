/*
 * Response body holding a single flag read from the success key.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class UpdateMedicineReminderResponse (
    @SerializedName("success")
    var success : Boolean)
