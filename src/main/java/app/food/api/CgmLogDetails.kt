package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are non-null; the timestamp is a Long, so no overflow from Int range.
 */
data class CgmLogDetails(
    @c("cgm_log_id") val cgmLogId: String,
    @c("cgm_log_timestamp") val cgmTimeStamp: Long
)
