package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName as c

/**
 * The "icon_url" key maps to image, so renaming either side breaks the JSON binding.
 */
data class CurrentSession(
    @c("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @c("cta") val cta: String? = null,
    @c("cta_text") val ctaText: String? = null,
    @c("icon_url") val image: String? = null,
    @c("subtitle") val subtitle: String? = null,
    @c("title") val title: String? = null
)
