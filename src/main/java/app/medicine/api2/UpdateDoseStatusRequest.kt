package app.medicine.api2

import com.google.gson.annotations.SerializedName as c

/**
 * Only logId is required; status, timeTaken and doseStrength default to null, notes to an empty
 * map.
 */
data class UpdateDoseStatusRequest(

    @c("log_id")
    val logId: Long,

    @c("status")
    val status: String? = null,

    @c("time_taken")
    val timeTaken: String? = null,

    @c("dose_strength")
    val doseStrength: String? = null,

    @c("notes")
    val notes: Map<String, Any> = emptyMap()
)
