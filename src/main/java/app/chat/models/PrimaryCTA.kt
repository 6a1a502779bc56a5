package app.chat.models

import com.google.gson.annotations.SerializedName as c

/**
 * JSON keys differ from property names; every field is nullable and may be absent.
 */
data class PrimaryCTA(
    @c("deeplink")
    val ctaAction: String?,
    @c("background_color")
    val ctaBgColor: String?,
    @c("icon_url")
    val ctaIconUrl: String?,
    @c("text")
    val ctaText: String?,
    @c("text_color")
    val ctaTextColor: String?,
)
