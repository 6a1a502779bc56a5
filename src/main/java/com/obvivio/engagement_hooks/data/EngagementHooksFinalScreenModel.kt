package com.obvivio.engagement_hooks.data

import com.google.gson.annotations.SerializedName

/**
 * Holds the Gson-read content of a final screen: an image, a title and subtext, and a list of
 * cards, each with an id, icon, title, subtext and deeplink. Some property names differ from their
 * JSON keys, such as thumbUrl for "image_url". Every field is nullable, so absent keys stay null.
 */
data class EngagementHooksFinalScreenModel(
    @SerializedName("image_url")
    val thumbUrl: String? = null,
    @SerializedName("subtext")
    val msg: String? = null,
    @SerializedName("text")
    val title: String? = null,
    @SerializedName("card_configs")
    val options: List<Options>? = null
){
    data class Options(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtext")
        val subText: String? = null,
        @SerializedName("deeplink")
        val deepLink: String? = null,
    )
}
