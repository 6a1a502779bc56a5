/*
 * Gson fills this banner config from the JSON keys named in each @SerializedName; each field has a
 * default, so an absent key leaves null or false.
 */
package app.growth.banner

import com.google.gson.annotations.SerializedName

data class GrowthBannerHooksConfig(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("dismissible") val dismissible: Boolean = false,
    @SerializedName("ui_data") val uiData: UIData? = null,
) {
    /**
     * One banner entry: image, deeplink and event name, each null when absent.
     */
    data class UIData(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null,
        @SerializedName("event_name") val eventName: String? = null
    )
}
