/*
 * Gson model of a stories config. Unlike the banner config, its ui_data is a nullable list with an
 * image URL, a deeplink and an event name in each entry.
 */
package com.obvivio.new_gen.dashboard.growth_hooks

import com.google.gson.annotations.SerializedName

data class GrowthStoriesHooksConfig(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("dismissible")
    private val dismissible: Boolean = false,
    @SerializedName("ui_data")
    val uiData: List<UIData>? = null,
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
