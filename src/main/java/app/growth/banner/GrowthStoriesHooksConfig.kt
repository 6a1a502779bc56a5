package app.growth.banner

import com.google.gson.annotations.SerializedName as c

/**
 * Same fields as the banner config, but ui_data is a list. A null list and an empty list both mean
 * nothing to show.
 */
data class GrowthStoriesHooksConfig(
    @c("id") val id: Int? = null,
    @c("dismissible") val dismissible: Boolean = false,
    @c("ui_data") val uiData: List<UIData>? = null,
) {
    data class UIData(
        @c("image_url") val imageUrl: String? = null,
        @c("deeplink") val deeplink: String? = null,
        @c("event_name") val eventName: String? = null
    )
}
