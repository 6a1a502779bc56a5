/*
 * Holds a CGM log's id and timestamp; cgmTimeStamp serializes as cgm_log_timestamp.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CgmLogDetails(
    @SerializedName("cgm_log_id")
    val cgmLogId: String,
    @SerializedName("cgm_log_timestamp")
    val cgmTimeStamp: Long,

    )
