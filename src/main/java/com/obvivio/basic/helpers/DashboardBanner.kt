/*
 * Holds one dashboard banner as Gson reads it from the JSON keys named in each @SerializedName.
 * Every field has a default (an empty string, zero or false), so any field left unset still has a
 * value.
 */
package com.obvivio.basic.helpers

import com.google.gson.annotations.SerializedName

data class DashboardBanner(
    @SerializedName("action")
    val action: String = "",
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("priority")
    val priority: Int = 0,
    @SerializedName("subtitle")
    val subtitle: String = "",
    @SerializedName("subtitle_color")
    val subtitleColor: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("title_color")
    val titleColor: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("should_animate")
    val isBannerAnimationEnabled: Boolean = false


) {
    /**
     * Empty companion, kept so extension functions can be declared on DashboardBanner.Companion.
     */
    companion object
}
