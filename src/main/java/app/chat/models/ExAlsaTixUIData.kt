package app.chat.models

import com.obvivio.base.model.AnalyticsInfoV2

/**
 * Every field is nullable with a null default, so a partial payload still maps. Both heading and
 * heading_html may arrive side by side.
 */
data class ExAlsaTixUIData(
        @ed.c("background_color")
        val bgColor: String? = null,
        @ed.c("images")
        val imgUrls: List<String>? = null,
        @ed.c("heading_html")
        val headerHtmlText: String? = null,
        @ed.c("heading")
        val headerText: String? = null,
        @ed.c("primary_cta")
        val primaryCTA: PrimaryCta? = null,
        @ed.c("analytics_info")
        val analyticsInfo: AnalyticsInfoV2? = null,
)
