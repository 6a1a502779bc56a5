/*
 * Sync request body: a TableData list under data plus a nullable device_id.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CGMSyncPostBody(
    @SerializedName("data") val dataContent: List<TableData>,
    @SerializedName("device_id") val deviceId: String?
)
