package app.cgm

import com.google.gson.annotations.SerializedName as c

/**
 * Request body for tagging one CGM log, keyed by its id and timestamp, with the chosen log ids.
 */
data class CGMTaggingPostBody (
    @c("cgm_log_id") val cgmLogId: String,
    @c("cgm_timestamp") val cgmTimeStamp: Long,
    @c("log_type") val logType : String,
    @c("log_ids") val logIds: List<Long>,
    @c("log_source") val cgmLogSource: String
)
