/*
 * Gson reads and writes a CGM log entry as an id and a Long timestamp.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class CgmLogDetails(
    @SerializedName("cgm_log_id") val cgmLogId: String,
    @SerializedName("cgm_log_timestamp") val cgmTimeStamp: Long
)
