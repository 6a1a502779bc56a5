/*
 * Lock setup for an insight card: card type, title, and call-to-action text with its URL, all
 * required.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class InsightV3LockConfig(

    @SerializedName("card_type")
    val cardType: String,

    @SerializedName("cta_text")
    val ctaText: String,

    @SerializedName("cta_url")
    val ctaUrl: String,

    @SerializedName("title")
    val title: String
)
