/*
 * Gson decodes a card that prompts for an untracked meal: header, body, and a call-to-action with
 * text, colour, URL and icon, all nullable.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class UntrackedMealCardParameters(
    @SerializedName("header_text")
    val headerText: String?,
    @SerializedName("body_text")
    val bodyText: String?,
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("cta_text_colour")
    val ctaTextColor: String?,
    @SerializedName("cta_url")
    val ctaUrl: String?,
    @SerializedName("cta_icon_url")
    val ctaIconUrl: String?,
)
