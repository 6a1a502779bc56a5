package app.growth.banner

import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so a missing key still yields a usable object with dismissible false.
 */
data class GrowthBannerHooksConfig(
    @c("id") val id: Int? = null,
    @c("dismissible") val dismissible: Boolean = false,
    @c("ui_data") val uiData: UIData? = null,
) {
    data class UIData(
        @c("image_url") val imageUrl: String? = null,
        @c("deeplink") val deeplink: String? = null,
        @c("event_name") val eventName: String? = null
    )
}
