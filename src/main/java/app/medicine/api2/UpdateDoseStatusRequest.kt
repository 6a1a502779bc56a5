/*
 * Request body that updates one logged dose, found by logId.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

/**
 * Only logId is required; the other fields default to null, and notes defaults to an empty map.
 */
data class UpdateDoseStatusRequest(

    @SerializedName("log_id")
    val logId: Long,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("time_taken")
    val timeTaken: String? = null,

    @SerializedName("dose_strength")
    val doseStrength: String? = null,

    @SerializedName("notes")
    val notes: Map<String, Any> = emptyMap()
)
