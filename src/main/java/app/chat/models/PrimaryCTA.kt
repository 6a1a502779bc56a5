/*
 * Gson-mapped call-to-action holding a deeplink, background color, icon URL, text and text color,
 * each nullable when its JSON key is absent.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class PrimaryCTA(
    @SerializedName("deeplink")
    val ctaAction: String?,
    @SerializedName("background_color")
    val ctaBgColor: String?,
    @SerializedName("icon_url")
    val ctaIconUrl: String?,
    @SerializedName("text")
    val ctaText: String?,
    @SerializedName("text_color")
    val ctaTextColor: String?,
)
