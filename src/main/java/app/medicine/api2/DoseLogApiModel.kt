/*
 * Holds one dose log entry as the server returns it, identified by its id, medicine id and dose
 * number. Dates and times stay as raw strings and notes as an untyped map. Every field except id,
 * medicine id, dose number and status has a default, either null or a zero offset.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class DoseLogApiModel(
    @SerializedName("id") val id: Long,
    @SerializedName("medicine_id") val medicineId: Long,
    @SerializedName("dose_number") val doseNumber: Int,
    @SerializedName("prescription_date") val prescriptionDate: String? = null,
    @SerializedName("time_taken") val timeTaken: String? = null,
    @SerializedName("status") val status: String,
    @SerializedName("dose_strength") val doseStrength: String? = null,
    @SerializedName("notes") val notes: Map<String, Any>? = null,
    @SerializedName("previous_offset") val previousOffset: Int = 0,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
