package renmenex.measurement.model

import com.google.gson.annotations.SerializedName

/**
 * A page of measurement logs changed since a sync token, and the token to ask from next time.
 */
data class MeasurementLogResponse(
    @SerializedName("logs")
    val logs: List<MeasureLog>,
    @SerializedName("sync_token")
    val syncToken: Long,
)
