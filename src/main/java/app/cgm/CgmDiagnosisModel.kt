package app.cgm

import com.google.gson.annotations.SerializedName as c

/**
 * Each detection block is nullable independently; any subset may be present.
 */
data class CgmDiagnosisModel(
    @c("low_glucose_values_detection")
    val lowGlucoseValuesData: SelfDiagnosticsData?,

    @c("warmingup_loop_detection")
    val warmingUpLoopData: SelfDiagnosticsData?,
    @c("sensor_failed_detection")
    val sensorFailureData: SelfDiagnosticsData?
)
