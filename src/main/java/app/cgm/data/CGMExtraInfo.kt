package app.cgm.data

import com.google.gson.annotations.SerializedName as c

data class CGMExtraInfo(
    @c("start_date") val startDate: Long,
    @c("max_life") val maxLife: Int,
    @c("diagnosis") val diagnosisInfo: DiagnosisInfo?
) {
    /**
     * A missing low_values_detected can fall back to false through the default value.
     */
    data class DiagnosisInfo(
        @c("low_values_detected") val lowValuesDetected: Boolean = false
    )
}
