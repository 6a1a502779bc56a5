/*
 * Collects three nullable self-diagnostics results, for low glucose values, a warming-up loop and
 * sensor failure, each under its own JSON key.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CgmDiagnosisModel(
    @SerializedName("low_glucose_values_detection")
    val lowGlucoseValuesData: SelfDiagnosticsData?,

    @SerializedName("warmingup_loop_detection")
    val warmingUpLoopData: SelfDiagnosticsData?,
    @SerializedName("sensor_failed_detection")
    val sensorFailureData: SelfDiagnosticsData?
)
