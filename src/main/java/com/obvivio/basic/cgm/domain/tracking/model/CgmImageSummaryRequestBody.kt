/*
 * Request body carrying a list of Dimension values with a CGM log id and timestamp. All fields are
 * optional.
 */
package com.obvivio.basic.cgm.domain.tracking.model

import com.google.gson.annotations.SerializedName

data class CgmImageSummaryRequestBody(
    @SerializedName("dimensions") val dimensions: List<Dimension>? = null,
    @SerializedName("cgm_log_id") val cgmLogId: String? = null,
    @SerializedName("cgm_log_timestamp") val cgmLogTimestamp: Long? = null
)
