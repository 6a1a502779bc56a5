/*
 * Gson model for a sensor's start time and maximum life, with optional diagnosis flags.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CGMExtraInfo(
    @SerializedName("start_date") val startDate: Long,
    @SerializedName("max_life") val maxLife: Int,
    @SerializedName("diagnosis") val diagnosisInfo: DiagnosisInfo?
) {
    /**
     * The low-values flag reads as false when its key is absent.
     */
    data class DiagnosisInfo(
        @SerializedName("low_values_detected") val lowValuesDetected: Boolean = false
    )
}
