/*
 * Groups StepData entries under steps_data with device_id, install_id and device_type, all
 * non-nullable strings.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class StepsDataRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("install_id") val installId: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("steps_data") val stepsData: List<StepData>
)
