/*
 * Request body that tags a CGM log at a timestamp with a typed list of log ids and a source.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CGMTaggingPostBody (
    @SerializedName("cgm_log_id") val cgmLogId: String,
    @SerializedName("cgm_timestamp") val cgmTimeStamp: Long,
    @SerializedName("log_type") val logType : String,
    @SerializedName("log_ids") val logIds: List<Long>,
    @SerializedName("log_source") val cgmLogSource: String
)
