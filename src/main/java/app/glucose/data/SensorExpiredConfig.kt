/*
 * Gson model for an expired-sensor message with an optional title and an optional call to action.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor.
 */
data class SensorExpiredConfig(
    @SerializedName("cta") val cta: Cta? = null,
    @SerializedName("title") val title: String? = null
) {
    data class Cta(
        @SerializedName("deeplink") val deeplink: String?,
        @SerializedName("name") val name: String?
    )
}
