/*
 * Gson model of one banner config. Its single ui_data holds an image URL, a deeplink and an event
 * name, all nullable, and its private dismissible flag defaults to false.
 */
package com.obvivio.new_gen.dashboard.growth_hooks

import com.google.gson.annotations.SerializedName

data class GrowthBannerHooksConfig(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("dismissible")
    private val dismissible: Boolean = false,
    @SerializedName("ui_data")
    val uiData: UIData? = null,
) {
    data class UIData(
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null,
        @SerializedName("event_name")
        val eventName: String? = null
    )
}
