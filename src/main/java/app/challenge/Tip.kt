/*
 * One tip of a Challenge, with texts, an icon, a link and an optional order.
 */
package app.challenge

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Tip() builds an empty tip.
 */
data class Tip(
    @SerializedName("cta_url")
    val cta: String? = null,
    @SerializedName("icon_url")
    val icon: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("subtext")
    val subtitle: String? = null,
    @SerializedName("text")
    val title: String? = null
)
