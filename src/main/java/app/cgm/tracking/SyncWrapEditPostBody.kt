/*
 * Builds the request body for the sync-wrapper endpoint, with optional CGM extras and a list of
 * updates, and turns it into the JsonElement that SyncWrapperApi expects.
 */
package app.cgm.tracking

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.google.gson.JsonElement

data class SyncWrapEditPostBody(
    @SerializedName("log_type") val logType: String,
    @SerializedName("sync_token") val syncToken: String,
    @SerializedName("install_id") val installId: String,
    @SerializedName("extras") val extras: Extras?,
    @SerializedName("updates") val updates: List<Any>,
) {
    /**
     * Because updates is List<Any>, Gson serializes each element by its runtime type.
     */
    fun toJsonTree2(gson: Gson): JsonElement {
        return gson.toJsonTree(this)
    }

    data class Extras(
        @SerializedName("cgm_log_id") val cgmLogId: String?,
        @SerializedName("cgm_timestamp") val cgmTimestamp: Long,
        @SerializedName("log_source") val logSource: String,
    )

    companion object
}
