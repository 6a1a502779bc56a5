package com.obvivio.riainsights.data.model

import com.google.gson.annotations.SerializedName

/**
 * The parameters of one v2 insight card, read from the card's "parameters" object; a card type
 * uses the ones it shows.
 */
class InsightCardParameters(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("items")
    val items: List<String>? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("cta_action")
    val ctaAction: String? = null
)
