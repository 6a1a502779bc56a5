/*
 * One batch of dose logs plus a sync token that may be null.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class GetDoseLogsResponse(
    @SerializedName("sync_token") val syncToken: String?,
    @SerializedName("logs") val logs: List<DoseLogApiModel>
)
