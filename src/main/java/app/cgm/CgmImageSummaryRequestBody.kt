/*
 * Request payload pairing a list of image dimensions with a CGM log's id and timestamp; every
 * field defaults to null.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CgmImageSummaryRequestBody(
    @SerializedName("dimensions")
    val dimensions: List<Dimension>? = null,
    @SerializedName("cgm_log_id")
    val cgmLogId: String? = null,
    @SerializedName("cgm_log_timestamp")
    val cgmLogTimestamp: Long? = null
)
