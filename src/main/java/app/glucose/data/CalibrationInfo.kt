/*
 * Optional calibration text and deeplink, both null when the JSON omits them.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

data class CalibrationInfo(
    @SerializedName("text") val text: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
)
