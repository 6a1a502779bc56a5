package app.cgm.tracking

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Request body for the tracker sync-wrapper endpoint; serialised to a JSON tree before posting.
 */
data class SyncWrapEditPostBody(
    @ed.c("log_type") val logType: String,
    @ed.c("sync_token") val syncToken: String,
    @ed.c("install_id") val installId: String,
    @ed.c("extras") val extras: Extras?,
    @ed.c("updates") val updates: List<Any>,
) {
    /**
     * Serialises with the caller's Gson so its settings and field-name annotations apply.
     */
    fun toJsonTree2(gson: Gson): JsonElement {
        return gson.toJsonTree(this)
    }

    data class Extras(
        @ed.c("cgm_log_id") val cgmLogId: String?,
        @ed.c("cgm_timestamp") val cgmTimestamp: Long,
        @ed.c("log_source") val logSource: String,
    )

    companion object
}
