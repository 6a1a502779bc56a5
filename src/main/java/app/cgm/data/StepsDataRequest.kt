package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Groups one device's step readings with its install and type identifiers.
 */
data class StepsDataRequest(
    @c("device_id") val deviceId: String,
    @c("install_id") val installId: String,
    @c("device_type") val deviceType: String,
    @c("steps_data") val stepsData: List<StepData>
)
