/*
 * Gson maps the same JSON keys as GrowthBannerHooksConfig, except that ui_data here is an array of
 * entries; absent keys keep the null or false defaults.
 */
package app.growth.banner

import com.google.gson.annotations.SerializedName

data class GrowthStoriesHooksConfig(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("dismissible") val dismissible: Boolean = false,
    @SerializedName("ui_data") val uiData: List<UIData>? = null,
) {
    /**
     * One array element, with nullable image, deeplink and event name.
     */
    data class UIData(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null,
        @SerializedName("event_name") val eventName: String? = null
    )
}
