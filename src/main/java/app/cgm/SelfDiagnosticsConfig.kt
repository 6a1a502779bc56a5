/*
 * Wraps the CgmDiagnosisModel read from the JSON key self_diagnosis_config.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class SelfDiagnosticsConfig(
    @SerializedName("self_diagnosis_config")
    val selfDiagnosticsConfig: CgmDiagnosisModel,
)
