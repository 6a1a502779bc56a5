/*
 * Gson maps the snake_case JSON keys onto these fields. The diagnosis block may be null, and its
 * low-values flag defaults to false.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CGMExtraInfo(
    @SerializedName("start_date") val startDate: Long,
    @SerializedName("max_life") val maxLife: Int,
    @SerializedName("diagnosis") val diagnosisInfo: DiagnosisInfo?
) {
    data class DiagnosisInfo(@SerializedName("low_values_detected") val lowValuesDetected: Boolean = false)
}
