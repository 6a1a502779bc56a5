/*
 * Holds the sync-wrapper reply, keeping the updates as an unparsed JsonElement.
 */
package app.cgm.tracking

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class SyncWrapResponse(
    @SerializedName("sync_token")
    var syncToken: String,
    @SerializedName("device_id")
    var deviceId: String,
    @SerializedName("updates")
    var updates: JsonElement
)
