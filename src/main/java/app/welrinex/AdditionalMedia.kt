/*
 * Holds one extra media item's url, its type, and the JSON "deeplink" value renamed mediaDeeplink.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class AdditionalMedia(
    @SerializedName("url") val url: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("deeplink") val mediaDeeplink: String?
)
