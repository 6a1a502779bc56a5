/*
 * Nudge display data: background color, image URLs, a heading as HTML or text, a primary
 * call-to-action and analytics info, each nullable.
 */
package app.chat.models

import app.chat.models.PrimaryCTA as PrimaryCta
import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class ExAlsaTixUIData(
        @SerializedName("background_color")
        val bgColor: String? = null,
        @SerializedName("images")
        val imgUrls: List<String>? = null,
        @SerializedName("heading_html")
        val headerHtmlText: String? = null,
        @SerializedName("heading")
        val headerText: String? = null,
        @SerializedName("primary_cta")
        val primaryCta: PrimaryCta? = null,
        @SerializedName("analytics_info")
        val analyticsInfo: AnalyticsInfoV2? = null,
)
