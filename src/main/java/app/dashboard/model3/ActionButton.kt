/*
 * Holds a deeplink and an icon string parsed from JSON by Gson.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class ActionButton(
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("icon") val icon: String? = null
)
