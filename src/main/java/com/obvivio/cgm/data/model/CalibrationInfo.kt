/*
 * Gson model pairing optional calibration text with an optional deeplink.
 */
package com.obvivio.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CalibrationInfo(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
)
