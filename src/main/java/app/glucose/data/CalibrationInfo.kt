package app.glucose.data

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are optional, so a missing text or deeplink deserializes to null rather than
 * failing.
 */
data class CalibrationInfo(
    @c("text") val text: String? = null,
    @c("deeplink") val deeplink: String? = null,
)
