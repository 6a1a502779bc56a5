package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is optional, so a payload missing any key still deserializes.
 */
data class AllSessions(
    @c("analytics_info") val analyticsInfo: AnalyticsInfoV2? = null,
    @c("cta_text") val ctaText: String? = null,
    @c("cta") val cta: String? = null
)
