package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * deviceId may be null, but dataContent must always be sent, possibly empty.
 */
data class CGMSyncPostBody(
    @c("data") val dataContent: List<TableData>,
    @c("device_id") val deviceId: String?
)
