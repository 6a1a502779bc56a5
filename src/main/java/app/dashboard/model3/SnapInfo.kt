/*
 * Holds snap card data parsed by Gson. Every field defaults to null, so SnapInfo() builds an empty
 * instance.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class SnapInfo(
    @SerializedName("bg_image")
    val bgImage: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null
)
