package app.cgm.tracking

import com.google.gson.JsonElement

/**
 * Updates stay raw JSON so the caller parses them according to the log type it sent.
 */
data class SyncWrapResponse(
    @ed.c("sync_token")
    var syncToken: String,
    @ed.c("device_id")
    var deviceId: String,
    @ed.c("updates")
    var updates: JsonElement
)
